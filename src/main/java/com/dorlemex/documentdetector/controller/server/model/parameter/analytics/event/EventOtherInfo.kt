package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import session.MarkerIconFactory

/**
 * Base for all events. Each instance reads sessionId once at construction, keeping the id current
 * at that moment.
 */
abstract class EventOtherInfo {

    @b_2("SDK_NAME")
    private val sdkName: String = "com.dorlemex.documentdetector"

    @b_2("SDK_VERSION")
    private val sdkVersion: String = "8.1.0"

    @b_2("sessionId")
    private val sessionId: String = MarkerIconFactory.sessionId

}
