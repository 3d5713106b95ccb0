/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class MapleLabel extends SingletonBase {
    public static final MapleLabel INSTANCE;
    static {
        MapleLabel singleton = new MapleLabel();
        INSTANCE = singleton;
    }
}
