/*
 * Front and back image strings for an OCR request. A null side is dropped from the JSON under
 * Gson's default settings.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParamImage {

    @SerializedName("front")
    private String front;

    @SerializedName("back")
    private String back;

    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
