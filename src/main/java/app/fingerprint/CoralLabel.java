/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class CoralLabel extends SingletonBase {
    public static final CoralLabel INSTANCE;
    static {
        CoralLabel singleton = new CoralLabel();
        INSTANCE = singleton;
    }
}
