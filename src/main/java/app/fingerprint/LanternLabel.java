/*
 * Exposes one shared INSTANCE, built once when the class first loads.
 */
package app.fingerprint;

public final class LanternLabel extends SingletonBase {
    public static final LanternLabel INSTANCE;
    static {
        LanternLabel singleton = new LanternLabel();
        INSTANCE = singleton;
    }
}
