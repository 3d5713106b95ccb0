/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class CanyonLabel extends SingletonBase {
    public static final CanyonLabel INSTANCE;
    static {
        CanyonLabel singleton = new CanyonLabel();
        INSTANCE = singleton;
    }
}
