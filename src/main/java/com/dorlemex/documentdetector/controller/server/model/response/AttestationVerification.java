/*
 * Receives an attestation result as three strings read by Gson, which callers reach only through
 * the getters.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class AttestationVerification {

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("customerHash")
    private String customerHash;

    @SerializedName("attestation")
    private String attestation;

    public String getAttestation() {
        return attestation;
    }

    public String getCustomerHash() {
        return customerHash;
    }

    public String getRequestId() {
        return requestId;
    }
}
