package app.errors;

/**
 * Why the face-liveness flow failed; TOKEN_EXCEPTION is a failed token request, ENGINE_UNAVAILABLE
 * a capture engine that is missing or could not be launched.
 */
public enum FaceLivenessErrorCode {
    TOKEN_EXCEPTION,
    ENGINE_UNAVAILABLE
}
