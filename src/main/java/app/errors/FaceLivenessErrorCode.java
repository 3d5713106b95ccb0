package app.errors;

/**
 * Why the face-liveness flow failed: TOKEN_EXCEPTION is a failed request to the backend (the token
 * or the signed result), ENGINE_UNAVAILABLE a capture engine that could not run, LIVENESS_FAILED a
 * capture the engine did not pass and CANCELED a capture the user or the app canceled.
 */
public enum FaceLivenessErrorCode {
    TOKEN_EXCEPTION,
    ENGINE_UNAVAILABLE,
    LIVENESS_FAILED,
    CANCELED
}
