/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class IvyLabel extends SingletonBase {
    public static final IvyLabel INSTANCE;
    static {
        IvyLabel singleton = new IvyLabel();
        INSTANCE = singleton;
    }
}
