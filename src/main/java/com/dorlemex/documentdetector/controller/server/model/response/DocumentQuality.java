/*
 * Holds a document quality result read from JSON: a type, three pass/fail flags, a score and an
 * image URL, all read-only through getters.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQuality {

    @SerializedName("documentType")
    private String documentType;

    /**
     * The three flags are Boolean objects, so a missing key yields null, and unboxing one into a
     * boolean without a check throws NullPointerException.
     */
    @SerializedName("isDocSideOk")
    private Boolean isDocSideOk;

    @SerializedName("isDocTypeOk")
    private Boolean isDocTypeOk;

    @SerializedName("isQualityOk")
    private Boolean isQualityOk;

    /**
     * A missing imageScore reads as 0.0, which cannot be told apart from a real zero score.
     */
    @SerializedName("imageScore")
    private double imageScore;

    @SerializedName("imageUrl")
    private String imageUrl;

    public double getImageScore() {
        return imageScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return documentType;
    }

    public Boolean isDocSideOk() {
        return isDocSideOk;
    }

    public Boolean isDocTypeOk() {
        return isDocTypeOk;
    }

    public Boolean isQualityOk() {
        return isQualityOk;
    }
}
