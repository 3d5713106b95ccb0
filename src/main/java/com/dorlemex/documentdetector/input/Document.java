/*
 * Enumerates the document kinds the detector handles. Each constant ties one to three
 * DocumentLabel values to three int identifiers: a step label, an illustration and a
 * wrong-document message. The message identifier is resolved here through Activity.getString.
 * DocumentDetectorStep copies the step label and illustration as its defaults and later resolves
 * the step label the same way.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.ml.DocumentLabel;

public enum Document {

    RG_FRONT(
            new DocumentLabel[]{
                    DocumentLabel.RG_FRONT,
                    DocumentLabel.RG_FRONT_ALT,
                    DocumentLabel.RG_FRONT_ALT_2},
            2131952337,
            2131231492,
            2131952338),
    RG_BACK(
            new DocumentLabel[]{
                    DocumentLabel.RG_BACK,
                    DocumentLabel.RG_BACK_ALT,
                    DocumentLabel.RG_BACK_ALT_2},
            2131952335,
            2131231490,
            2131952336),
    RG_FULL(
            new DocumentLabel[]{
                    DocumentLabel.RG_FULL,
                    DocumentLabel.RG_FULL_ALT},
            2131952339,
            2131231491,
            2131952340),

    CNH_FRONT(
            new DocumentLabel[]{
                    DocumentLabel.CNH_FRONT,
                    DocumentLabel.CNH_FRONT_ALT},
            2131951763,
            2131230892,
            2131951764),
    CNH_BACK(
            new DocumentLabel[]{
                    DocumentLabel.CNH_BACK,
                    DocumentLabel.CNH_BACK_ALT},
            2131951761,
            2131230890,
            2131951762),
    CNH_FULL(
            new DocumentLabel[]{
                    DocumentLabel.CNH_FULL,
                    DocumentLabel.CNH_FULL_ALT},
            2131951765,
            2131230891,
            2131951766),

    CRLV(
            new DocumentLabel[]{
                    DocumentLabel.CRLV,
                    DocumentLabel.CRLV_ALT},
            2131951818,
            2131230912,
            2131951819),

    RNE_FRONT(
            new DocumentLabel[]{
                    DocumentLabel.RNE_FRONT,
                    DocumentLabel.RNE_FRONT_ALT},
            2131952343,
            2131231496,
            2131952344),
    RNE_BACK(
            new DocumentLabel[]{
                    DocumentLabel.RNE_BACK,
                    DocumentLabel.RNE_BACK_ALT},
            2131952341,
            2131231495,
            2131952342),

    /**
     * CTPS_BACK is declared before CTPS_FRONT, so for this pair the ordinal and values() order put
     * BACK first, unlike the FRONT-then-BACK order of the RG, CNH and RNE constants.
     */
    CTPS_BACK(
            new DocumentLabel[]{
                    DocumentLabel.CTPS_BACK},
            2131951820,
            2131230913,
            2131951821),
    CTPS_FRONT(
            new DocumentLabel[]{
                    DocumentLabel.CTPS_FRONT},
            2131951823,
            2131230914,
            2131951824),

    PASSPORT(
            new DocumentLabel[]{
                    DocumentLabel.PASSPORT,
                    DocumentLabel.PASSPORT_ALT},
            2131952232,
            2131231472,
            2131952235),
    ANY(new DocumentLabel[]{
            DocumentLabel.ANY},
            2131951949,
            2131230937,
            2131952219);

    /**
     * Created once per constant and returned by getLabels without copying, so every caller sees,
     * and any write into it would change, the same shared array.
     */
    @SerializedName("labels")
    private final DocumentLabel[] labels;

    /**
     * Read by DocumentDetectorStep as the default for its own stepLabel, which that class later
     * passes to getString.
     */
    @SerializedName("stepLabel")
    private final int stepLabel;

    /**
     * Not resolved in this enum; DocumentDetectorStep copies it as its default illustration.
     */
    @SerializedName("illustration")
    private final int illustration;

    /**
     * Read only through getWrongDocumentMessage, which resolves it against the activity it is
     * given.
     */
    @SerializedName("wrongDocumentFoundMessageId")
    private final int wrongDocumentFoundMessageId;

    /**
     * Keeps the array reference as given; each constant passes its own new array literal, so no
     * two constants share one.
     */
    Document(DocumentLabel[] labels, int stepLabel, int illustration, int wrongDocumentFoundMessageId) {
        this.labels = labels;
        this.stepLabel = stepLabel;
        this.illustration = illustration;
        this.wrongDocumentFoundMessageId = wrongDocumentFoundMessageId;
    }

    public final int getIllustration() {
        return this.illustration;
    }

    public final DocumentLabel[] getLabels() {
        return this.labels;
    }

    public final int getStepLabel() {
        return this.stepLabel;
    }

    /**
     * Resolves the text against the activity's current resources; an identifier missing from them
     * makes getString throw Resources.NotFoundException.
     */
    public final String getWrongDocumentMessage(DocumentDetectorActivity activity) {
        return activity.getString(this.wrongDocumentFoundMessageId);
    }
}
