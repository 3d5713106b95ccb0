package com.jallelor.sdk.core

import android.os.SystemClock

/**
 * Stand-in for the hidden class the engine resolves by reflection to record a checkpoint
 * (`for(MetricEvent)`): it keeps the last checkpoints reached with their uptime.
 */
object MetricLog {
    private const val MAX = 64
    private val events = ArrayDeque<Pair<MetricEvent, Long>>()

    @JvmStatic
    fun `for`(event: MetricEvent) = synchronized(events) {
        if (events.size == MAX) events.removeFirst()
        events.addLast(event to SystemClock.elapsedRealtime())
    }

    @JvmStatic
    fun recent(): List<Pair<MetricEvent, Long>> = synchronized(events) { events.toList() }
}
