/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class AnchorLabel extends SingletonBase {
    public static final AnchorLabel INSTANCE;
    static {
        AnchorLabel singleton = new AnchorLabel();
        INSTANCE = singleton;
    }
}
