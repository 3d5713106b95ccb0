/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class FjordLabel extends SingletonBase {
    public static final FjordLabel INSTANCE;
    static {
        FjordLabel singleton = new FjordLabel();
        INSTANCE = singleton;
    }
}
