/*
 * Creates one shared INSTANCE when the class is first loaded.
 */
package app.fingerprint;

public final class OrchidLabel extends SingletonBase {
    public static final OrchidLabel INSTANCE;
    static {
        OrchidLabel singleton = new OrchidLabel();
        INSTANCE = singleton;
    }
}
