/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class CometLabel extends SingletonBase {
    public static final CometLabel INSTANCE;
    static {
        CometLabel singleton = new CometLabel();
        INSTANCE = singleton;
    }
}
