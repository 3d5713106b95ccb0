/*
 * Creates one shared INSTANCE when the class is first loaded here.
 */
package app.fingerprint;

public final class EstuaryLabel extends SingletonBase {
    public static final EstuaryLabel INSTANCE;
    static {
        EstuaryLabel singleton = new EstuaryLabel();
        INSTANCE = singleton;
    }
}
