package com.dorlemex.documentdetector.controller.emulator.analytics

import I6.b_2
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo

/**
 * Records which detection method fired; method is the only field beyond the shared base ones.
 */
class EmulatorDetectionEvent(
    @b_2("method")
    private val method: String,
) : EventOtherInfo()
