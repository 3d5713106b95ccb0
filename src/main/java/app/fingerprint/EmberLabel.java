/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class EmberLabel extends SingletonBase {
    public static final EmberLabel INSTANCE;
    static {
        EmberLabel singleton = new EmberLabel();
        INSTANCE = singleton;
    }
}
