/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class HarborLabel extends SingletonBase {
    public static final HarborLabel INSTANCE;
    static {
        HarborLabel singleton = new HarborLabel();
        INSTANCE = singleton;
    }
}
