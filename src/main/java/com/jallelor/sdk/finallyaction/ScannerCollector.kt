/*
 * Turns each scanner result collected from a flow into a state-machine event. A Result2.Error
 * becomes a Failed action carrying its exception, and that action is passed to the session's state
 * machine.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScannerCollector(
    private val logger: CoroutineScope,
    private val session: FlowStates
) : FlowCollector<Result2> {

    override suspend fun emit(value: Result2) {
        CoroutineUtils.logCollect(logger)
        // the message is built but not logged
        "Received: scanner $value"
        val event = when (value) {
            is Result2.Error -> FlowStates.Action.Failed(value.exception)
        }
        // The state machine is fetched from the session on every emit instead of being held in a
        // field.
        FlowStates.getStateMachine(session).transition(event)
    }
}
