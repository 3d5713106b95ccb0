/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class GarnetLabel extends SingletonBase {
    public static final GarnetLabel INSTANCE;
    static {
        GarnetLabel singleton = new GarnetLabel();
        INSTANCE = singleton;
    }
}
