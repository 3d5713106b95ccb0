package com.ixritro.facelivenessiproov.output;

import java.io.Serializable;

/**
 * A passed face-liveness flow: the server's signed response.
 */
public class FaceLivenessResult implements Serializable {
    private final String signedResponse;

    public FaceLivenessResult(String signedResponse) {
        this.signedResponse = signedResponse;
    }

    public String getSignedResponse() {
        return signedResponse;
    }
}
