package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.frame.JalleLorState2
import com.jallelor.sdk.utils.CoroutineUtils
import q8.F_2
import u8.f_2

/**
 * Forwards view states to the session's state machine; only idle, ready and failure states cause a
 * transition.
 */
class ViewEventCollector(
    private val logger: F_2,
    private val session: FlowStates
) : f_2<JalleLorState2> {

    override suspend fun emit(value: JalleLorState2) {
        CoroutineUtils.logCollect(logger)
        // the message is built but not logged
        "Received: view $value"
        when (value) {
            is JalleLorState2.JalleLorIdle -> FlowStates.getStateMachine(session).transition(FlowStates.Event.Cancelled(Actor.USER))
            is JalleLorState2.JalleLorReady -> FlowStates.getStateMachine(session).transition(FlowStates.Event.Ready)
            is JalleLorState2.JalleLorFailure -> FlowStates.getStateMachine(session).transition(FlowStates.Event.Failed(value.exception))
            else -> {}
        }
    }
}
