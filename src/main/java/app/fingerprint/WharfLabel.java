/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class WharfLabel extends SingletonBase {
    public static final WharfLabel INSTANCE;
    static {
        WharfLabel singleton = new WharfLabel();
        INSTANCE = singleton;
    }
}
