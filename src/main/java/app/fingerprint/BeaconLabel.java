/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class BeaconLabel extends SingletonBase {
    public static final BeaconLabel INSTANCE;
    static {
        BeaconLabel singleton = new BeaconLabel();
        INSTANCE = singleton;
    }
}
