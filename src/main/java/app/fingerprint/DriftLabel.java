/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class DriftLabel extends SingletonBase {
    public static final DriftLabel INSTANCE;
    static {
        DriftLabel singleton = new DriftLabel();
        INSTANCE = singleton;
    }
}
