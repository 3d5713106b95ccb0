/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class QuarryLabel extends SingletonBase {
    public static final QuarryLabel INSTANCE;
    static {
        QuarryLabel singleton = new QuarryLabel();
        INSTANCE = singleton;
    }
}
