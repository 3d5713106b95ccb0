/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class ValleyLabel extends SingletonBase {
    public static final ValleyLabel INSTANCE;
    static {
        ValleyLabel singleton = new ValleyLabel();
        INSTANCE = singleton;
    }
}
