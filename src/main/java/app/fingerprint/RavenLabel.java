/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class RavenLabel extends SingletonBase {
    public static final RavenLabel INSTANCE;
    static {
        RavenLabel singleton = new RavenLabel();
        INSTANCE = singleton;
    }
}
