/*
 * Holds one shared PermissionUtils subclass instance, created once when the class loads.
 */
package app.fingerprint;

public final class SharedPermissionUtils extends permissions.PermissionUtils {
    public static final SharedPermissionUtils INSTANCE;

    static {
        SharedPermissionUtils singleton = new SharedPermissionUtils();
        INSTANCE = singleton;
    }
}
