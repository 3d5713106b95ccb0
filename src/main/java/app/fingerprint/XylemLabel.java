/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class XylemLabel extends SingletonBase {
    public static final XylemLabel INSTANCE;
    static {
        XylemLabel singleton = new XylemLabel();
        INSTANCE = singleton;
    }
}
