/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class AlderLabel extends SingletonBase {
    public static final AlderLabel INSTANCE;
    static {
        AlderLabel singleton = new AlderLabel();
        INSTANCE = singleton;
    }
}
