package app.errors;

import com.dorlemex.documentdetector.output.failure.SDKFailure;

/**
 * A document-detector failure with the server's or the screen's message and a status code; the
 * no-argument form is the failure with neither.
 */
public class ErrorInfo extends SDKFailure {
    public final int code;

    public ErrorInfo(String message, int code) {
        super(message);
        this.code = code;
    }

    public ErrorInfo() {
        this(null, 0);
    }
}
