/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class AcornLabel extends SingletonBase {
    public static final AcornLabel INSTANCE;
    static {
        AcornLabel singleton = new AcornLabel();
        INSTANCE = singleton;
    }
}
