package com.ixritro.facelivenessiproov.server.models.parameters;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * The body of the token request: the user the run is for and the flow type the app configured.
 */
@Keep
public class TokenLivenessParameters {
    @SerializedName("userId")
    private final String userId;

    @SerializedName("flowType")
    private final int flowType;

    public TokenLivenessParameters(String userId, int flowType) {
        this.userId = userId;
        this.flowType = flowType;
    }

    public String getUserId() {
        return userId;
    }

    public int getFlowType() {
        return flowType;
    }
}
