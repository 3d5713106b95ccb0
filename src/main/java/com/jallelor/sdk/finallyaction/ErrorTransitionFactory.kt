/*
 * Builds the transition for a DoIfStatement event while the session is Failed, moving to
 * ForNewState and emitting a ClaimError side effect that carries the event's error.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect

internal class ErrorTransitionFactory(
     private val irregularityView: c_2
) : (SessionState.Failed, ActionBase.DoIfStatement) -> StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
    /**
     * transitionTo is called on the Failed state within irregularityView's scope, as in the other
     * Failed-state factories.
     */
    override fun invoke(
        state: SessionState.Failed,
        event: ActionBase.DoIfStatement
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> = with(irregularityView) { state.transitionTo(SessionState.ForNewState, SideEffect.ClaimError(event.error)) }
}
