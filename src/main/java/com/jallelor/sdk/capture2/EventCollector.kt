/*
 * Turns each capture event record collected from a flow into an EventDispatchLambda, runs it
 * through I_2.k with q_2.b, then advances companion counters that all instances share.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CaptureEvent
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

class EventCollector(owner: CameraController) : FlowCollector<CaptureEvent.EventRecord> {

    private var owner: CameraController? = null

    override suspend fun emit(value: CaptureEvent.EventRecord) {
        val block = EventDispatchLambda(owner!!, value)
        I_2.k(q_2.b) {
            block.invoke()
        }
        val i = currentState
        // These steps add 17 to currentState modulo 128, so the starting value 1 gives 18.
        val i1 = (i and 0x11.inv()) or (i.inv() and 0x11)
        val i2 = (i and 0x11) shl 1
        previousState = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
    }

    init {
        this.owner = owner
    }

    companion object {

        private var currentState = 1
        private var previousState = 0

    }

}
