/*
 * Turns each SettingDefaults value collected from a flow into a StateFlagLambda, runs it through
 * I_2.k with q_2.b, then updates companion counters that all instances share.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.SettingDefaults
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

class StateCollector(owner: CameraController) : FlowCollector<SettingDefaults> {

    private var owner: CameraController? = null

    override suspend fun emit(value: SettingDefaults) {
        val block = StateFlagLambda(owner!!, value)
        I_2.k(q_2.b) {
            block.invoke()
        }
        val i = previousState
        // Doubling (i or 0x49) and subtracting (i xor 0x49) gives previousState plus 73; an even
        // sum throws only after the block has run.
        val i1 = ((i or 0x49) shl 1) - (i xor 0x49)
        currentState = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
    }

    init {
        this.owner = owner
    }

    companion object {

        private var currentState = 1
        private var previousState = 0

    }

}
