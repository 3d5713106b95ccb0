package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.controller.utils.FeedbackMode

/**
 * Every field is nullable, including mode, unlike the other capture events, where mode is
 * required.
 */
class CaptureFailedEvent(
    @b_2("mode")
    private val mode: FeedbackMode?,
    @b_2("errorType")
    private val errorType: Int?,
    @b_2("errorMessage")
    private val errorMessage: String?,
    @b_2("stackTrace")
    private val stackTrace: String?
) : EventOtherInfo()
