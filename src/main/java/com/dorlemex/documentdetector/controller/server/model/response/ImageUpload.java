/*
 * Wraps the "body" object of an upload response, which Gson reads into ImageUploadBody; getBody
 * returns null if that key is missing.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUpload {

    @SerializedName("body")
    private ImageUploadBody body;

    public ImageUploadBody getBody() {
        return body;
    }
}
