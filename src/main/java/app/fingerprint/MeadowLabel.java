/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class MeadowLabel extends SingletonBase {
    public static final MeadowLabel INSTANCE;
    static {
        MeadowLabel singleton = new MeadowLabel();
        INSTANCE = singleton;
    }
}
