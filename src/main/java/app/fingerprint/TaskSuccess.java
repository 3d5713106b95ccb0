package app.fingerprint;

/** A task submitted without error; value is what it gave. */
public final class TaskSuccess extends TaskResult {
    public final Object value;

    public TaskSuccess(Object value) {
        this.value = value;
    }
}
