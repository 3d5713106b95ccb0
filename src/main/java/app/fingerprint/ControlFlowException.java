/*
 * Shares one preallocated exception whose fillInStackTrace returns itself, so creating or throwing
 * it captures no stack trace.
 */
package app.fingerprint;

public final class ControlFlowException extends Exception {
    public static final ControlFlowException INSTANCE;

    static {
        ControlFlowException exception = new ControlFlowException();
        INSTANCE = exception;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return this;
    }
}
