package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * Both values are required, non-null Longs.
 */
class MemoryInfoEvent(
    @b_2("usedMemory")
    private val usedMemory: Long,
    @b_2("freeMemory")
    private val freeMemory: Long,
) : EventOtherInfo()
