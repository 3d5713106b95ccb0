package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.flow.ClaimingStateBuilder as c_2
import com.jallelor.sdk.flow.FlowStates

/**
 * Unlike the other Failed handlers, which move to Next, this one passes the event's amount
 * unchanged into a Progress side effect.
 */
internal class ProgressTransitionFactory(
     private val irregularityView: c_2
) : (FlowStates.State.Failed, FlowStates.Event.Progress) -> StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> {
    // Stays in the current state and only emits the side effect
    override fun invoke(
        state: FlowStates.State.Failed,
        event: FlowStates.Event.Progress
    ): StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> = with(irregularityView) { state.dontTransition(FlowStates.SideEffect.Progress(event.amount)) }
}
