/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class YarrowLabel extends SingletonBase {
    public static final YarrowLabel INSTANCE;
    static {
        YarrowLabel singleton = new YarrowLabel();
        INSTANCE = singleton;
    }
}
