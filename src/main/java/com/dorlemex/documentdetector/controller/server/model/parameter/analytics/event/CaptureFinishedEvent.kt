package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage

/**
 * mode is required. quality, time, type and captureStage may be null when the capture gives no
 * value.
 */
class CaptureFinishedEvent(
    @b_2("mode")
    private val mode: FeedbackMode,
    @b_2("quality")
    private val quality: Double?,
    @b_2("time")
    private val time: Long?,
    @b_2("type")
    private val type: String?,
    @b_2("captureStage")
    private val captureStage: CaptureStage?,
) : EventOtherInfo()
