/*
 * Builds the transition taken when a Canceled event arrives while the session is Failed. The
 * machine moves to ForNewState and emits an AbortClaimAndReportCanceled side effect carrying the
 * event's canceler.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect

internal class CancelTransitionFactory(
     private val irregularityView: c_2
) : (SessionState.Failed, ActionBase.Canceled) -> StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
    /**
     * The with block makes irregularityView the scope in which transitionTo is called on the
     * Failed state. The result only describes the move; the state machine applies it.
     */
    override fun invoke(
        state: SessionState.Failed,
        event: ActionBase.Canceled
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> = with(irregularityView) { state.transitionTo(SessionState.ForNewState, SideEffect.AbortClaimAndReportCanceled(event.getCanceler())) }
}
