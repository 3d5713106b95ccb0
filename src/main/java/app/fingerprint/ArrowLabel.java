/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class ArrowLabel extends SingletonBase {
    public static final ArrowLabel INSTANCE;
    static {
        ArrowLabel singleton = new ArrowLabel();
        INSTANCE = singleton;
    }
}
