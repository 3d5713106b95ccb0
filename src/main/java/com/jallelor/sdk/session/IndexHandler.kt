/*
 * Forwards each changed index to the AtomicCounter held in the owner's
 * resultSource.eventComponents when one is present, and updates class-wide counters around it.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.callbacks.IndexListener
import com.jallelor.sdk.checkpoint.AtomicCounter as IndexReceiver
import app.util2.ConstantHelpers

class IndexHandler(private val owner: EventLogger) : IndexListener {
    companion object {
        // Opaque counters; each call updates them and traps on an unexpected parity.
        private var stateIndex = 1
        private var stateFlags = 0
    }

    override fun onIndexChanged(index: Int) {
        val flags = stateFlags
        val masked = flags and 0x15
        // Subtracting inv() and then 1 adds the value back, so next is flags + 0x15; from 0 that
        // is 21, odd, so no throw.
        val next = masked - ((flags xor 0x15) or masked).inv() - 1
        stateIndex = next % 128
        if (next % 2 == 0) {
            owner.viewport.resultSource.eventComponents.value as IndexReceiver?
            throw NullPointerException()
        }
        val receiver = owner.viewport.resultSource.eventComponents.value as IndexReceiver?
        if (receiver != null) {
            receiver.add(index)
            val updated = stateIndex
            stateFlags = ConstantHelpers.wrapIndex(updated and 0x42, updated or 0x42, 1, 128)
        }
        val current = stateIndex
        val mixed = current xor 0x11
        val carry = (current and 0x11) shl 1
        // This is current + 0x11, e.g. 21 + 17 = 38, which replaces any value wrapIndex wrote; an
        // odd sum throws ArithmeticException.
        val sum = ((mixed or carry) shl 1) - (carry xor mixed)
        stateFlags = sum % 128
        if (sum % 2 != 0) {
            86 / 0
        }
    }
}
