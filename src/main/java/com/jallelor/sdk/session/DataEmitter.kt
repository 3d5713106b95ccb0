/*
 * Publishes each elapsed-time update to the owner's moduleHolder.cameraSource flow and marks
 * moduleHolder.settings ready on pause. Both callbacks update shared class-wide counters, so each
 * result depends on earlier calls.
 */
package com.jallelor.sdk.session

import androidx.lifecycle.Z_2
import com.jallelor.sdk.callbacks.LifecycleListener
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as MutableResultFlow

class DataEmitter(private val owner: EventLogger) : LifecycleListener {
    companion object {
        // Opaque counters; each call updates them and traps on an unexpected parity.
        private var stateIndex = 1
        private var stateFlags = 0
    }

    override suspend fun onDataUpdate(elapsedTime: ElapsedTime) {
        val index = stateIndex
        stateFlags = Z_2.z(
            ((index xor 0x2b) or (index and 0x2b)) shl 1,
            (-((index.inv() and 0x2b) or (index and 0x2b.inv()))).inv(),
            1,
            128
        )
        (owner.viewport.moduleHolder.cameraSource as MutableResultFlow).value = elapsedTime
        // (a and b) + (a or b) equals a + b, so next is flags + 0x73; an even sum throws after the
        // flow already holds the new value.
        val flags = stateFlags
        val next = (flags and 0x73) + (flags or 0x73)
        stateIndex = next % 128
        if (next % 2 == 0) {
            17 / 0
        }
    }

    override fun onPause() {
        val flags = stateFlags
        val masked = flags and 0x45
        // Likewise this is flags + 0x45: from stateFlags 0 it is 69, odd, so nothing is thrown.
        val next = masked + ((flags xor 0x45) or masked)
        stateIndex = next % 128
        val parity = next % 2
        owner.viewport.moduleHolder.settings.markReady()
        if (parity == 0) {
            throw NullPointerException()
        }
    }
}
