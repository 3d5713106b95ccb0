/*
 * Reports the owner's processorHolder.processor flow value, an ElapsedTime, as milliseconds in a
 * Float.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as MutableResultFlow

class FloatReader(private val owner: EventLogger) : FloatSource {
    companion object {
        // Opaque counters; each call updates them and traps on an unexpected parity.
        private var stateIndex = 1
        private var stateFlags = 0
    }

    override fun getValue(): Float {
        val next = stateFlags + 63
        stateIndex = next % 128
        val f0: Float
        // stateFlags is never written in this class, so next is 0 + 63 = 63 and the odd branch is
        // taken; both branches read the same value.
        if (next % 2 == 0) {
            f0 = ((owner.viewport.processorHolder.processor as MutableResultFlow).value as ElapsedTime).millis().toFloat()
            86 / 0
        } else {
            // toFloat keeps whole-number values exact only up to 16,777,216.
            f0 = ((owner.viewport.processorHolder.processor as MutableResultFlow).value as ElapsedTime).millis().toFloat()
        }
        return f0
    }
}
