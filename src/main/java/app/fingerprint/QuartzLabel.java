/*
 * Exposes one shared INSTANCE, built once when the class loads.
 */
package app.fingerprint;

public final class QuartzLabel extends SingletonBase {
    public static final QuartzLabel INSTANCE;
    static {
        QuartzLabel singleton = new QuartzLabel();
        INSTANCE = singleton;
    }
}
