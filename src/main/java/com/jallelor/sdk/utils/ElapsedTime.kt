package com.jallelor.sdk.utils

/** Frame-timing statistics of a window of samples: mean, minimum, maximum and deviation. */
data class ElapsedTime(val mean: Float, val min: Float, val max: Float, val deviation: Float) {
    /** Rates (1 / interval) come as doubles for the extremes. */
    constructor(mean: Float, min: Double, max: Double, deviation: Float) :
        this(mean, min.toFloat(), max.toFloat(), deviation)

    fun numericValue(): Number = mean

    companion object {
        /** The value before any sample: all zero. */
        @JvmStatic
        fun defaultContext(): ElapsedTime = ElapsedTime(0f, 0f, 0f, 0f)
    }
}
