/*
 * Request body for an image upload. It carries only the content type, under the key "contentType".
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class UploadImageParam {

    @SerializedName("contentType")
    private String contentType;

    public UploadImageParam(String contentType) {
        this.contentType = contentType;
    }
}
