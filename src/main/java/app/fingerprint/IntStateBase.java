package app.fingerprint;

/** Base of the fingerprint's int-valued states (ProbeState). */
public abstract class IntStateBase {
    public final int value;

    protected IntStateBase(int value) {
        this.value = value;
    }
}
