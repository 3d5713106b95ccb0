/*
 * Pairs a Document with the step label and illustration shown for it. Both are taken from the
 * Document unless the deprecated constructor supplies overrides. getStepLabelText resolves the
 * stored label through the activity.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import java.io.Serializable;

public class DocumentDetectorStep implements Serializable {

    @SerializedName("document")
    private final Document document;

    @SerializedName("stepLabel")
    private int stepLabel;

    @SerializedName("illustration")
    private int illustration;

    /**
     * Starts true, and no constructor or method here changes it.
     */
    @SerializedName("showStepLabel")
    private boolean showStepLabel = true;

    public final Document getDocument() {
        return this.document;
    }

    public final int getIllustration() {
        return this.illustration;
    }

    /**
     * Resolves whichever identifier was stored, the override or the Document's default.
     */
    public final String getStepLabelText(DocumentDetectorActivity activity) {
        return activity.getString(this.stepLabel);
    }

    public final boolean isShowStepLabel() {
        return this.showStepLabel;
    }

    /**
     * A null document throws NullPointerException when its step label is read.
     */
    public DocumentDetectorStep(Document document) {
        super();
        this.document = document;
        this.stepLabel = document.getStepLabel();
        this.illustration = document.getIllustration();
    }

    @Deprecated
    public DocumentDetectorStep(Document document, @Nullable Integer stepLabel,
                                @Nullable Integer illustration) {
        super();
        // Each null override falls back to the Document's value on its own; for example,
        // (CNH_FRONT, null, 7) keeps CNH_FRONT's step label and uses illustration 7. When both
        // overrides are given, the document is never dereferenced, so a null document is stored.
        this.stepLabel = stepLabel != null ? stepLabel : document.getStepLabel();
        this.document = document;
        this.illustration = illustration != null ? illustration : document.getIllustration();
    }

}
