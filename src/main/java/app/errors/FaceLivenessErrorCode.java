package app.errors;

/**
 * Why the face-liveness flow failed; TOKEN_EXCEPTION is a failed token request.
 */
public enum FaceLivenessErrorCode {
    TOKEN_EXCEPTION
}
