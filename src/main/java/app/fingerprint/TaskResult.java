package app.fingerprint;

/**
 * The outcome of submitting a task: a TaskSuccess with its value or a TaskFailure with its cause.
 */
public abstract class TaskResult {
}
