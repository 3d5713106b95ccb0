/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class JasperLabel extends SingletonBase {
    public static final JasperLabel INSTANCE;
    static {
        JasperLabel singleton = new JasperLabel();
        INSTANCE = singleton;
    }
}
