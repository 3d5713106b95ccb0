/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class HazelLabel extends SingletonBase {
    public static final HazelLabel INSTANCE;
    static {
        HazelLabel singleton = new HazelLabel();
        INSTANCE = singleton;
    }
}
