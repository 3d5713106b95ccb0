/*
 * Payload for a capture marked invalid. It has the fields of CaptureFinishedEvent plus a required
 * reason string.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage

/**
 * mode and reason must be non-null, while quality, time, type and captureStage may each be null.
 */
class CaptureInvalidEvent(
    @SerializedName("mode")
    private val mode: FeedbackMode,
    @SerializedName("reason")
    private val reason: String,
    @SerializedName("quality")
    private val quality: Double?,
    @SerializedName("time")
    private val time: Long?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("captureStage")
    private val captureStage: CaptureStage?,
) : EventOtherInfo()
