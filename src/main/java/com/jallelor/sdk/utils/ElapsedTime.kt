package com.jallelor.sdk.utils

/** Frame-timing statistics of a window of samples: mean, minimum, maximum and deviation. */
data class ElapsedTime(val mean: Float, val min: Float, val max: Float, val deviation: Float) {
    fun numericValue(): Number = mean

    companion object {
        /** The value before any sample: all zero. */
        @JvmStatic
        fun defaultContext(): ElapsedTime = ElapsedTime(0f, 0f, 0f, 0f)
    }
}
