/*
 * Wraps an int state; the shared NONE holds -1 and INITIAL holds 0.
 */
package app.fingerprint;

public final class ProbeState extends IntStateBase {
    public static final ProbeState NONE = new ProbeState(-1);
    public static final ProbeState INITIAL = new ProbeState(0);

    public ProbeState(int value) {
        super(value);
    }
}
