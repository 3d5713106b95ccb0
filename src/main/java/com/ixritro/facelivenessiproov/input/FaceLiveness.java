package com.ixritro.facelivenessiproov.input;

import java.io.Serializable;

import liveness.LivenessConfig;

/**
 * A face-liveness run as the app configured it: the mobile token, the capture filter (the flow
 * style's code is the filter's ordinal) and the flow type.
 */
public class FaceLiveness implements Serializable {
    /** The capture filter the engine draws the face with. */
    public enum Filter {
        LINE_DRAWING,
        NATURAL
    }

    public final LivenessConfig config;

    /** The capture filter; LINE_DRAWING for a style code that names none. */
    public final Filter d;

    /** The flow type's code, sent with the token request. */
    public final int e;

    public FaceLiveness(LivenessConfig config) {
        this.config = config;
        int style = config.getFlowStyle();
        this.d = style >= 0 && style < Filter.values().length ? Filter.values()[style] : Filter.LINE_DRAWING;
        this.e = config.getFlowType();
    }

    /** The mobile token the liveness backend is called with. */
    public String a() {
        return config.getToken();
    }
}
