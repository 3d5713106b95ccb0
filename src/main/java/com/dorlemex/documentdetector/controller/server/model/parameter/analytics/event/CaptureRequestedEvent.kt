/*
 * Payload sent when a capture is requested, recording the feedback mode, the detector step and the
 * capture stage.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.DocumentDetectorStep

/**
 * mode and captureStage are required; documentDetectorStep may be null.
 */
class CaptureRequestedEvent(
    @SerializedName("mode")
    private val mode: FeedbackMode,
    @SerializedName("documentDetectorStep")
    private val documentDetectorStep: DocumentDetectorStep?,
    @SerializedName("captureStage")
    private val captureStage: CaptureStage,
) : EventOtherInfo()
