package com.jallelor.sdk.utils

import kotlin.math.sqrt

/**
 * Mean, minimum, maximum and standard deviation of the last [capacity] samples, and how many
 * samples were added in all.
 */
class RollingStats(private val capacity: Int) {
    private val samples = ArrayDeque<Double>()
    private var total = 0L

    @Synchronized
    fun addSample(value: Double) {
        total++
        samples.addLast(value)
        if (samples.size > capacity) samples.removeFirst()
    }

    @Synchronized
    fun totalCount(): Long = total

    @Synchronized
    fun average(): Float = if (samples.isEmpty()) 0f else samples.average().toFloat()

    @Synchronized
    fun minimum(): Float = samples.minOrNull()?.toFloat() ?: 0f

    @Synchronized
    fun maximum(): Float = samples.maxOrNull()?.toFloat() ?: 0f

    @Synchronized
    fun deviation(): Float {
        if (samples.isEmpty()) return 0f
        val mean = samples.average()
        return sqrt(samples.sumOf { (it - mean) * (it - mean) } / samples.size).toFloat()
    }
}
