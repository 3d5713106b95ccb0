/*
 * Liveness token response filled by Gson with a message, a request id, a token, a user id and a
 * device integrity flag.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenLivenessResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("requestId")
    private String requestId;

    /**
     * Gson maps the JSON key "isDeviceIntegrityCheck" to this field. When the key is missing, the
     * field stays false.
     */
    @SerializedName("isDeviceIntegrityCheck")
    private boolean deviceIntegrityCheck;

    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private String userId;

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDeviceIntegrityCheck() {
        return deviceIntegrityCheck;
    }
}
