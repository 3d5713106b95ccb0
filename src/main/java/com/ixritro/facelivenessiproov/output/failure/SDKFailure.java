package com.ixritro.facelivenessiproov.output.failure;

import app.errors.FaceLivenessErrorCode;
import java.io.Serializable;

/**
 * A failed face-liveness flow: the message and the error code.
 */
public class SDKFailure implements Serializable {
    private final String message;
    private final FaceLivenessErrorCode errorCode;

    public SDKFailure(String message, FaceLivenessErrorCode errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public FaceLivenessErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "SDKFailure{message='" + message + "', errorCode=" + errorCode + "}";
    }
}
