/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class KelpLabel extends SingletonBase {
    public static final KelpLabel INSTANCE;
    static {
        KelpLabel singleton = new KelpLabel();
        INSTANCE = singleton;
    }
}
