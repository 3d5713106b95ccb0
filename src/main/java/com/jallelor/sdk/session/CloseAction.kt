/*
 * Runs as a Runnable2 callback that initializes the owner's configGroup.resultSourceA, updating
 * counters shared by all CloseAction instances.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.callbacks.Runnable2

class CloseAction(private val owner: EventLogger) : Runnable2 {
    companion object {
        // Opaque counters; each call updates them and traps on an unexpected parity.
        private var stateIndex = 1
        private var stateFlags = 0
    }

    override fun run() {
        val index = stateIndex
        val low = index and 7
        val doubled = ((index xor 7) or low) shl 1
        val negated = -((index or 7) and low.inv())
        // Since (a or b) shl 1 minus (a xor b) equals a + b, stateIndex 1 gives 14 + -6 = 8, so
        // parity is 0.
        val next = ((doubled or negated) shl 1) - (negated xor doubled)
        stateFlags = next % 128
        val parity = next % 2
        owner.viewport.configGroup.resultSourceA.initialize()
        if (parity != 0) {
            throw NullPointerException()
        }
    }
}
