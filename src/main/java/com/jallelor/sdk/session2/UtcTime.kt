/*
 * Returns the current epoch time in milliseconds from a UTC calendar, with a pair of counters
 * advanced on initialization and on each call.
 */
package com.jallelor.sdk.session2

import androidx.lifecycle.Z_2
import java.util.Calendar
import java.util.TimeZone

object UtcTime {
    // Counters updated on every call; certain values make the call fail.
    private var flowCounter: Int = 1
    private var flowParity: Int = 0

    init {
        val seed = flowCounter
        // Equals seed + 71; from the initial 1 this is 72, so initialization does not throw and
        // flowParity starts at 72.
        val next = ((seed or 0x47) shl 1) - (seed xor 0x47)
        flowParity = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun currentUtcMillis(): Long {
        val seed = flowParity
        val doubled = ((seed xor 0x1b) or (seed and 0x1b)) shl 1
        val negated = -((seed.inv() and 0x1b) or (seed and 0x1b.inv()))
        // Reduces to seed + 27; with flowParity 72 the first call gets 99, odd, and returns
        // normally.
        val next = ((doubled or negated) shl 1) - (negated xor doubled)
        flowCounter = next % 128
        val parity = next % 2
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        if (parity == 0) {
            calendar.timeInMillis
            throw NullPointerException()
        }
        val timeInMillis = calendar.timeInMillis
        val current = flowCounter
        val masked = current and 0x59
        flowParity = Z_2.z(masked, ((current xor 0x59) or masked).inv(), 1, 128)
        return timeInMillis
    }
}
