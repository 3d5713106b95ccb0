/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class BrookLabel extends SingletonBase {
    public static final BrookLabel INSTANCE;
    static {
        BrookLabel singleton = new BrookLabel();
        INSTANCE = singleton;
    }
}
