/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class TimberLabel extends SingletonBase {
    public static final TimberLabel INSTANCE;
    static {
        TimberLabel singleton = new TimberLabel();
        INSTANCE = singleton;
    }
}
