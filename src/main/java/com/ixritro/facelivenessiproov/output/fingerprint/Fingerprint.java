package com.ixritro.facelivenessiproov.output.fingerprint;

import java.io.Serializable;

/**
 * The device fingerprint a face-liveness flow took before its capture: the identification
 * server's answer (data) with its request id, or the error that stopped it.
 */
public class Fingerprint implements Serializable {
    public final String data;
    public final String requestId;
    public final String error;

    public Fingerprint(String data, String requestId, String error) {
        this.data = data;
        this.requestId = requestId;
        this.error = error;
    }
}
