package app.fingerprint;

/** A task that could not be submitted; cause is why. */
public final class TaskFailure extends TaskResult {
    public final Throwable cause;

    public TaskFailure(Throwable cause) {
        this.cause = cause;
    }
}
