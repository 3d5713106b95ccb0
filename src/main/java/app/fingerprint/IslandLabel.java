/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class IslandLabel extends SingletonBase {
    public static final IslandLabel INSTANCE;
    static {
        IslandLabel singleton = new IslandLabel();
        INSTANCE = singleton;
    }
}
