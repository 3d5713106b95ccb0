package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.flow.ClaimingStateBuilder as c_2
import com.jallelor.sdk.flow.FlowStates

internal class ErrorTransitionFactory(
     private val irregularityView: c_2
) : (FlowStates.State.Failed, FlowStates.Event.Error) -> StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> {
    /**
     * From Failed, an Error event moves to Next and wraps the event's error in a ClaimError side
     * effect.
     */
    override fun invoke(
        state: FlowStates.State.Failed,
        event: FlowStates.Event.Error
    ): StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> = with(irregularityView) { state.transitionTo(FlowStates.State.Next, FlowStates.SideEffect.ClaimError(event.error)) }
}
