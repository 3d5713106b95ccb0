/*
 * The inner part of an ImageUpload response: a read URL, an upload URL, a request id and a
 * message. Each is read by Gson from its matching key and left null when that key is absent.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUploadBody {

    @SerializedName("getUrl")
    private String getUrl;

    @SerializedName("message")
    private String message;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("uploadUrl")
    private String uploadUrl;

    public String getGetUrl() {
        return getUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
