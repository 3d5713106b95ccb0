/*
 * Request body for an attestation call. Every instance sends version 0 and platform "android"
 * along with the caller's settings object and previous attestation. Under Gson's default settings,
 * a null previousAttestation is left out of the JSON.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class AttestationParam {

    @SerializedName("version")
    private int version = 0;

    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("settings")
    private Object settings;

    @SerializedName("previousAttestation")
    private String previousAttestation;

    public AttestationParam(Object settings, String previousAttestation) {
        this.settings = settings;
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }
}
