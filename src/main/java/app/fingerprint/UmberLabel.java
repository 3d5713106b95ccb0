/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class UmberLabel extends SingletonBase {
    public static final UmberLabel INSTANCE;
    static {
        UmberLabel singleton = new UmberLabel();
        INSTANCE = singleton;
    }
}
