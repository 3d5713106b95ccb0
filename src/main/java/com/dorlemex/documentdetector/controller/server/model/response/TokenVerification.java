/*
 * Reads a token check result: a message, plus a status that isValid turns into a boolean.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenVerification {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    /**
     * This is an exact, case-sensitive match: "valid" or a missing status gives false, and the
     * literal on the left stops a null status from throwing.
     */
    public boolean isValid(){
        return "VALID".equals(status);
    }
}
