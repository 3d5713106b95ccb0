/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class FernLabel extends SingletonBase {
    public static final FernLabel INSTANCE;
    static {
        FernLabel singleton = new FernLabel();
        INSTANCE = singleton;
    }
}
