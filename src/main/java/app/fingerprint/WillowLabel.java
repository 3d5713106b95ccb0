/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class WillowLabel extends SingletonBase {
    public static final WillowLabel INSTANCE;
    static {
        WillowLabel singleton = new WillowLabel();
        INSTANCE = singleton;
    }
}
