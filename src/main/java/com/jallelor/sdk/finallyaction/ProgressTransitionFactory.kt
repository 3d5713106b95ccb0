/*
 * Builds the transition for an ActionTry event while the session is Failed. The state is kept and
 * a Progress side effect carrying the event's amount is emitted, so repeated ActionTry events
 * report progress without leaving Failed.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect

internal class ProgressTransitionFactory(
     private val irregularityView: c_2
) : (SessionState.Failed, ActionBase.ActionTry) -> StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
    // Stays in the current state and only emits the side effect
    override fun invoke(
        state: SessionState.Failed,
        event: ActionBase.ActionTry
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> = with(irregularityView) { state.dontTransition(SideEffect.Progress(event.getAmount())) }
}
