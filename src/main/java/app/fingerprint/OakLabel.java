/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class OakLabel extends SingletonBase {
    public static final OakLabel INSTANCE;
    static {
        OakLabel singleton = new OakLabel();
        INSTANCE = singleton;
    }
}
