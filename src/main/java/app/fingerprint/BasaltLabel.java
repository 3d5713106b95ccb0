/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class BasaltLabel extends SingletonBase {
    public static final BasaltLabel INSTANCE;
    static {
        BasaltLabel singleton = new BasaltLabel();
        INSTANCE = singleton;
    }
}
