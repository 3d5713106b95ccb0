package com.ixritro.facelivenessiproov.input;

import java.io.Serializable;

import liveness.LivenessConfig;

/**
 * A face-liveness run as the app configured it.
 */
public class FaceLiveness implements Serializable {
    public final LivenessConfig config;

    public FaceLiveness(LivenessConfig config) {
        this.config = config;
    }

    /** The mobile token the liveness backend is called with. */
    public String a() {
        return config.getToken();
    }
}
