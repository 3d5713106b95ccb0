/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class DaisyLabel extends SingletonBase {
    public static final DaisyLabel INSTANCE;
    static {
        DaisyLabel singleton = new DaisyLabel();
        INSTANCE = singleton;
    }
}
