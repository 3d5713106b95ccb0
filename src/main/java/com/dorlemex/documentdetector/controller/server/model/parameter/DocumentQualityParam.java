/*
 * Quality check request that names a stored image by bucket and key, with an optional expected
 * document and people id.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQualityParam {

    /**
     * Leaves expectedDocument and peopleId null, and Gson's default settings then omit them, so
     * the body holds only bucket and key.
     */
    public DocumentQualityParam(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public DocumentQualityParam(String bucket, String key, String expectedDocument, String peopleId) {
        this.bucket = bucket;
        this.key = key;
        this.expectedDocument = expectedDocument;
        this.peopleId = peopleId;
    }

    /**
     * Bucket and key are final and fixed at construction, while the two optional fields can still
     * be set later through the setters.
     */
    @SerializedName("bucket")
    private final String bucket;
    @SerializedName("key")
    private final String key;
    @SerializedName("expectedDocument")
    private String expectedDocument;
    @SerializedName("peopleId")
    private String peopleId;


    public void setExpectedDocument(String expectedDocument) {
        this.expectedDocument = expectedDocument;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getExpectedDocument() {
        return expectedDocument;
    }

    public String getKey() {
        return key;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public String getBucket() {
        return bucket;
    }
}
