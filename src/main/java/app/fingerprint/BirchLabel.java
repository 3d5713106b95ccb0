/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class BirchLabel extends SingletonBase {
    public static final BirchLabel INSTANCE;
    static {
        BirchLabel singleton = new BirchLabel();
        INSTANCE = singleton;
    }
}
