/*
 * Payload for a completed capture: a required feedback mode plus optional quality score, time,
 * type string and capture stage.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage

/**
 * Only mode is non-null; the other four parameters accept null.
 */
class CaptureFinishedEvent(
    @SerializedName("mode")
    private val mode: FeedbackMode,
    @SerializedName("quality")
    private val quality: Double?,
    @SerializedName("time")
    private val time: Long?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("captureStage")
    private val captureStage: CaptureStage?,
) : EventOtherInfo()
