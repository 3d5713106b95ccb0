/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class ReefLabel extends SingletonBase {
    public static final ReefLabel INSTANCE;
    static {
        ReefLabel singleton = new ReefLabel();
        INSTANCE = singleton;
    }
}
