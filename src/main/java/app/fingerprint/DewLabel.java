/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class DewLabel extends SingletonBase {
    public static final DewLabel INSTANCE;
    static {
        DewLabel singleton = new DewLabel();
        INSTANCE = singleton;
    }
}
