package com.jallelor.sdk.utils

/**
 * Frame-timing statistics of a window of samples: mean, minimum, maximum and deviation, and the
 * number of samples taken in all (the window may hold fewer).
 */
data class ElapsedTime @JvmOverloads constructor(
    val mean: Float,
    val min: Float,
    val max: Float,
    val deviation: Float,
    val count: Long = 0L
) {
    /** Rates (1 / interval) come as doubles for the extremes. */
    constructor(mean: Float, min: Double, max: Double, deviation: Float) :
        this(mean, min.toFloat(), max.toFloat(), deviation)

    fun numericValue(): Number = mean

    /** The mean in milliseconds (the samples are seconds). */
    fun millis(): Double = mean * 1000.0

    companion object {
        /** The value before any sample: all zero. */
        @JvmStatic
        fun defaultContext(): ElapsedTime = ElapsedTime(0f, 0f, 0f, 0f)
    }
}
