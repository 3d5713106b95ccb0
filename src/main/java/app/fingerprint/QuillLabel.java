/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class QuillLabel extends SingletonBase {
    public static final QuillLabel INSTANCE;
    static {
        QuillLabel singleton = new QuillLabel();
        INSTANCE = singleton;
    }
}
