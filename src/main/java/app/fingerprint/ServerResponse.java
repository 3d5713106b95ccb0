package app.fingerprint;

/**
 * One identification answer: the raw body (null when the request got no answer) and what it
 * parsed to, a visitor result or an error.
 */
public final class ServerResponse {
    public final byte[] body;
    public final model.FingerprintError error;
    public final model.VisitorResult result;

    public ServerResponse(byte[] body, model.FingerprintError error, model.VisitorResult result) {
        this.body = body;
        this.error = error;
        this.result = result;
    }
}
