package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2
import com.jallelor.sdk.finallyaction.StateMachineOwner.ActionBase
import com.jallelor.sdk.finallyaction.StateMachineOwner.SessionState
import com.jallelor.sdk.finallyaction.StateMachineOwner.SideEffect

/**
 * Unlike the other Failed handlers, which move to Next, this one passes the event's amount
 * unchanged into a Progress side effect.
 */
internal class ProgressTransitionFactory(
     private val irregularityView: c_2
) : (SessionState.Failed, ActionBase.ActionTry) -> StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
    // Stays in the current state and only emits the side effect
    override fun invoke(
        state: SessionState.Failed,
        event: ActionBase.ActionTry
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> = with(irregularityView) { state.dontTransition(SideEffect.Progress(event.getAmount())) }
}
