/*
 * Creates one shared INSTANCE when the class is first loaded here.
 */
package app.fingerprint;

public final class ThistleLabel extends SingletonBase {
    public static final ThistleLabel INSTANCE;
    static {
        ThistleLabel singleton = new ThistleLabel();
        INSTANCE = singleton;
    }
}
