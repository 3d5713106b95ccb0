/*
 * Creates one shared INSTANCE when the class is first loaded here.
 */
package app.fingerprint;

public final class CacheDirName extends SingletonBase {
    public static final CacheDirName INSTANCE;
    static {
        CacheDirName singleton = new CacheDirName();
        INSTANCE = singleton;
    }
}
