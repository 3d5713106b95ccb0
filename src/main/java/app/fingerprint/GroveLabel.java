/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class GroveLabel extends SingletonBase {
    public static final GroveLabel INSTANCE;
    static {
        GroveLabel singleton = new GroveLabel();
        INSTANCE = singleton;
    }
}
