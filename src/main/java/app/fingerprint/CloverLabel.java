/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class CloverLabel extends SingletonBase {
    public static final CloverLabel INSTANCE;
    static {
        CloverLabel singleton = new CloverLabel();
        INSTANCE = singleton;
    }
}
