/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class WheatLabel extends SingletonBase {
    public static final WheatLabel INSTANCE;
    static {
        WheatLabel singleton = new WheatLabel();
        INSTANCE = singleton;
    }
}
