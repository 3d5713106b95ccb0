package com.jallelor.sdk.utils

/**
 * Exponential moving average: each update moves the value [factor] of the way to the new sample.
 * Null until the first sample and after reset.
 */
class ExponentialSmoother(private val factor: Double) {
    @get:Synchronized
    var value: Double? = null
        private set

    @Synchronized
    fun update(sample: Double) {
        val last = value
        value = if (last == null) sample else last + factor * (sample - last)
    }

    @Synchronized
    fun reset() {
        value = null
    }
}
