/*
 * Exposes one shared INSTANCE, built once when the class first loads.
 */
package app.fingerprint;

public final class DolphinLabel extends SingletonBase {
    public static final DolphinLabel INSTANCE;
    static {
        DolphinLabel singleton = new DolphinLabel();
        INSTANCE = singleton;
    }
}
