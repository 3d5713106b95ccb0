package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.controller.utils.FeedbackMode

/**
 * time and imageSize are nullable Longs, so a missing size is null rather than 0.
 */
class CaptureTakenEvent(
    @b_2("mode")
    private val mode: FeedbackMode,
    @b_2("time")
    private val time: Long?,
    @b_2("imageSize")
    private val imageSize: Long?
) : EventOtherInfo()
