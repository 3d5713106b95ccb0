package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * latency is null when no timing was taken.
 */
class TokenVerifiedEvent(
    @b_2("latency")
    private val latency: Long?
) : EventOtherInfo()
