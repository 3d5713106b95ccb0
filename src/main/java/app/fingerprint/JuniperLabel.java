/*
 * Exposes one shared INSTANCE, built once when the class first loads.
 */
package app.fingerprint;

public final class JuniperLabel extends SingletonBase {
    public static final JuniperLabel INSTANCE;
    static {
        JuniperLabel singleton = new JuniperLabel();
        INSTANCE = singleton;
    }
}
