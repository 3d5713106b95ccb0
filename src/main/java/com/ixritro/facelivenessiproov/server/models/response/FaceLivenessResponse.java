/*
 * Face liveness server response filled by Gson. Any key missing from the JSON leaves its field
 * null, and the getters return the raw values.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep()
public class FaceLivenessResponse {

    @SerializedName("errorMessage")
    String errorMessage;

    @SerializedName("signedResponse")
    String signedResponse;

    @SerializedName("token")
    String token;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSignedResponse() {
        return signedResponse;
    }

    public String getToken() {
        return token;
    }
}
