/*
 * Carries upload parameters read from JSON: bucket, key, a PUT URL and a request id. Each is a
 * String exposed only through a getter, and each is null when its key is missing.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUploadParam {

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("key")
    private String key;

    @SerializedName("putUrl")
    private String putUrl;

    @SerializedName("requestId")
    private String requestId;

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public String getRequestId() {
        return requestId;
    }
}
