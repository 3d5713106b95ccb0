/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class LagoonLabel extends SingletonBase {
    public static final LagoonLabel INSTANCE;
    static {
        LagoonLabel singleton = new LagoonLabel();
        INSTANCE = singleton;
    }
}
