/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class PineLabel extends SingletonBase {
    public static final PineLabel INSTANCE;
    static {
        PineLabel singleton = new PineLabel();
        INSTANCE = singleton;
    }
}
