/*
 * OCR request body: a document type plus a DocumentOcrParamImage nested under "images", giving
 * {"type":...,"images":{"front":...,"back":...}}.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParam {

    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private DocumentOcrParamImage images;

    public DocumentOcrParam(String type, DocumentOcrParamImage images) {
        this.type = type;
        this.images = images;
    }
}
