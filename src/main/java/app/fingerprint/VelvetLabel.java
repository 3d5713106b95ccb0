/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class VelvetLabel extends SingletonBase {
    public static final VelvetLabel INSTANCE;
    static {
        VelvetLabel singleton = new VelvetLabel();
        INSTANCE = singleton;
    }
}
