/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class CedarLabel extends SingletonBase {
    public static final CedarLabel INSTANCE;
    static {
        CedarLabel singleton = new CedarLabel();
        INSTANCE = singleton;
    }
}
