/*
 * Exposes one shared INSTANCE, built once when the class first loads.
 */
package app.fingerprint;

public final class KestrelLabel extends SingletonBase {
    public static final KestrelLabel INSTANCE;
    static {
        KestrelLabel singleton = new KestrelLabel();
        INSTANCE = singleton;
    }
}
