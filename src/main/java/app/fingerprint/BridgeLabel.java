/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class BridgeLabel extends SingletonBase {
    public static final BridgeLabel INSTANCE;
    static {
        BridgeLabel singleton = new BridgeLabel();
        INSTANCE = singleton;
    }
}
