/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class NectarLabel extends SingletonBase {
    public static final NectarLabel INSTANCE;
    static {
        NectarLabel singleton = new NectarLabel();
        INSTANCE = singleton;
    }
}
