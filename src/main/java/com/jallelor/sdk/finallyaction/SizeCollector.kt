/*
 * Each emitted Size fires a DoNewStatement transition; the size value itself is never read.
 */
package com.jallelor.sdk.finallyaction

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class SizeCollector(private val controller: FlowStates) : FlowCollector<Size> {

    override suspend fun emit(value: Size) {
        FlowStates.getStateMachine(controller).transition(FlowStates.ActionBase.DoNewStatement)
    }
}
