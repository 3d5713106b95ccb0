/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class DuneLabel extends SingletonBase {
    public static final DuneLabel INSTANCE;
    static {
        DuneLabel singleton = new DuneLabel();
        INSTANCE = singleton;
    }
}
