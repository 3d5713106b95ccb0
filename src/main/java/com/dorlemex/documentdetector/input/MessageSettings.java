/*
 * Holds the resource identifiers the detector uses for dialogs, labels and status messages, each
 * as a boxed Integer. Every field is final and has an initializer, and no constructor takes
 * values, so each instance carries the same identifiers. That includes the instance
 * DocumentDetector.Builder creates.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

public final class MessageSettings implements Serializable {

    /**
     * The fields are public and read directly, since the class has no getters; none of them is
     * ever null.
     */
    public final Integer successTitleResId = 2131952526;

    public final Integer errorTitleResId = 2131951963;

    public final Integer errorBodyResId = 2131952523;

    public final Integer cancelLabelResId = 2131952191;

    public final Integer okLabelResId = 2131952219;

    public final Integer retryLabelResId = 2131951874;

    public final Integer noticeTitleResId = 2131952378;

    public final Integer noticeBodyResId = 2131952377;

    public final Integer noticeActionResId = 2131952380;

    public final Integer noticeLabelResId = 2131951875;

    public final Integer helpLabelResId = 2131952216;

    public final Integer captureHintResId = 2131952493;

    public final Integer captureTitleResId = 2131952485;

    public final Integer captureBodyResId = 2131952484;

    public final Integer uploadHintResId = 2131952494;

    public final Integer uploadTitleResId = 2131952489;

    public final Integer uploadBodyResId = 2131952495;

    public final Integer uploadActionResId = 2131952486;

    public final Integer sensorTitleResId = 2131951672;

    public final Integer sensorBodyResId = 2131951669;

    public final Integer sensorHintResId = 2131951668;

    public final Integer sensorActionResId = 2131951670;

    public final Integer sensorLabelResId = 2131951666;

    public final Integer stabilityHintResId = 2131951671;

    public final Integer stabilityBodyResId = 2131951667;

    public final Integer stabilityLabelResId = 2131952528;

    /** The status shown while a framed document is held for automatic capture. */
    public final Integer validFrameResId = br.com.renvavex.plataformamobc.R.string.detector_valid_frame;

    /** The status shown while a capture is being sent and checked. */
    public final Integer processingResId = br.com.renvavex.plataformamobc.R.string.detector_processing;

    /** The camera screen's first status, before any frame is analysed. */
    public final Integer messageResId = br.com.renvavex.plataformamobc.R.string.detector_capture_hint;

}
