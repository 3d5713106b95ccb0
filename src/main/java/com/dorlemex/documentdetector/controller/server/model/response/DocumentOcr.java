/*
 * A Serializable wrapper around one DocumentRetrievedOcr, read from the "retrievedOcr" key. Its
 * static block calls StringDecoder.warmUp once, when the class is first initialized.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import app.strings.StringDecoder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentOcr implements Serializable {
    static {
        StringDecoder.warmUp(-205728125072606L);
    }

    public DocumentOcr() {
    }

    @SerializedName("retrievedOcr")
    private DocumentRetrievedOcr retrievedOcr;
}
