/*
 * Payload for a failed capture, recording the feedback mode, a numeric error type, the message and
 * the stack trace. Every field is nullable, so callers may leave out any of them.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.utils.FeedbackMode

class CaptureFailedEvent(
    @SerializedName("mode")
    private val mode: FeedbackMode?,
    @SerializedName("errorType")
    private val errorType: Int?,
    @SerializedName("errorMessage")
    private val errorMessage: String?,
    @SerializedName("stackTrace")
    private val stackTrace: String?
) : EventOtherInfo()
