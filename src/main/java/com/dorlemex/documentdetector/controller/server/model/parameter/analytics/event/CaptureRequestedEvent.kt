package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.DocumentDetectorStep

/**
 * mode and captureStage are required; documentDetectorStep may be null.
 */
class CaptureRequestedEvent(
    @b_2("mode")
    private val mode: FeedbackMode,
    @b_2("documentDetectorStep")
    private val documentDetectorStep: DocumentDetectorStep?,
    @b_2("captureStage")
    private val captureStage: CaptureStage,
) : EventOtherInfo()
