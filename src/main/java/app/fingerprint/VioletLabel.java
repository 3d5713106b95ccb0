/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class VioletLabel extends SingletonBase {
    public static final VioletLabel INSTANCE;
    static {
        VioletLabel singleton = new VioletLabel();
        INSTANCE = singleton;
    }
}
