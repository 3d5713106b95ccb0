/*
 * Holds a transaction result's image URL, request id and quality score, read from JSON.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TransactionResponse {


    @SerializedName("imageUrl")
    String imageUrl;
    /**
     * The Java name quality differs from the key qualifierScore, and a missing key reads as 0.0.
     */
    @SerializedName("qualifierScore")
    private double quality;
    @SerializedName("requestId")
    String requestId;



    public double getQuality() {
        return quality;
    }

    public String getimageUrl() { return imageUrl; }

    public String getrequestId() { return requestId; }

}
