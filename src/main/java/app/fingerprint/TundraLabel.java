/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class TundraLabel extends SingletonBase {
    public static final TundraLabel INSTANCE;
    static {
        TundraLabel singleton = new TundraLabel();
        INSTANCE = singleton;
    }
}
