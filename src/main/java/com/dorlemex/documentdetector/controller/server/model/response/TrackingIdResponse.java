/*
 * Holds the single trackingId string read from JSON; getTrackingId returns null when the key is
 * absent.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TrackingIdResponse {

    @SerializedName("trackingId")
    private String trackingId;

    public String getTrackingId() {
        return trackingId;
    }
}
