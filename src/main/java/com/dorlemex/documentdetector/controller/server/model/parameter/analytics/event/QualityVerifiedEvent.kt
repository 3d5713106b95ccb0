package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * latency and quality are nullable and independent of each other.
 */
class QualityVerifiedEvent(
    @b_2("latency")
    private val latency: Long?,
    @b_2("quality")
    private val quality: Double?,
) : EventOtherInfo()
