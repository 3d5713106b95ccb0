/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class EagleLabel extends SingletonBase {
    public static final EagleLabel INSTANCE;
    static {
        EagleLabel singleton = new EagleLabel();
        INSTANCE = singleton;
    }
}
