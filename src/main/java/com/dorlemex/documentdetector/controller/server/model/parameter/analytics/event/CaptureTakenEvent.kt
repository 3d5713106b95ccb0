/*
 * Payload for a taken capture: a required feedback mode plus optional time and image size as Long
 * values, next to the inherited SDK fields.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.utils.FeedbackMode

class CaptureTakenEvent(
    @SerializedName("mode")
    private val mode: FeedbackMode,
    @SerializedName("time")
    private val time: Long?,
    @SerializedName("imageSize")
    private val imageSize: Long?
) : EventOtherInfo()
