/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class PebbleLabel extends SingletonBase {
    public static final PebbleLabel INSTANCE;
    static {
        PebbleLabel singleton = new PebbleLabel();
        INSTANCE = singleton;
    }
}
