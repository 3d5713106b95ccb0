/*
 * Creates one shared INSTANCE when the class is first loaded here.
 */
package app.fingerprint;

public final class GlacierLabel extends SingletonBase {
    public static final GlacierLabel INSTANCE;
    static {
        GlacierLabel singleton = new GlacierLabel();
        INSTANCE = singleton;
    }
}
