/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class UplandLabel extends SingletonBase {
    public static final UplandLabel INSTANCE;
    static {
        UplandLabel singleton = new UplandLabel();
        INSTANCE = singleton;
    }
}
