/*
 * Exposes one shared INSTANCE, built once when the class first loads.
 */
package app.fingerprint;

public final class PrairieLabel extends SingletonBase {
    public static final PrairieLabel INSTANCE;
    static {
        PrairieLabel singleton = new PrairieLabel();
        INSTANCE = singleton;
    }
}
