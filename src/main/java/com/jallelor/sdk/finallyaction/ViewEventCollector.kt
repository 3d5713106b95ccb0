/*
 * Feeds view states collected from a flow into the session's state machine. An idle view is
 * treated as a cancel by the user, a ready view as Ready, and a failure view as Failed with the
 * view's exception.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.frame.JalleLorState2
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ViewEventCollector(
    private val logger: CoroutineScope,
    private val session: FlowStates
) : FlowCollector<JalleLorState2> {

    override suspend fun emit(value: JalleLorState2) {
        CoroutineUtils.logCollect(logger)
        // the message is built but not logged
        "Received: view $value"
        // Any other view state falls to the empty else branch and changes nothing, so these three
        // are the only states that reach the machine.
        when (value) {
            is JalleLorState2.JalleLorIdle -> FlowStates.getStateMachine(session).transition(FlowStates.ActionBase.Canceled(Actor.USER))
            is JalleLorState2.JalleLorReady -> FlowStates.getStateMachine(session).transition(FlowStates.Action.Ready)
            is JalleLorState2.JalleLorFailure -> FlowStates.getStateMachine(session).transition(FlowStates.Action.Failed(value.exception))
            else -> {}
        }
    }
}
