package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.flow.ClaimingStateBuilder as c_2
import com.jallelor.sdk.flow.FlowStates

internal class SuccessTransitionFactory(
     private val irregularityView: c_2
) : (FlowStates.State.Failed, FlowStates.Event.Success) -> StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> {
    /**
     * From Failed, a Success event moves to Next and passes the event's value unchanged into the
     * Success side effect.
     */
    override fun invoke(
        state: FlowStates.State.Failed,
        event: FlowStates.Event.Success
    ): StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> = with(irregularityView) { state.transitionTo(FlowStates.State.Next, FlowStates.SideEffect.Success(event.value)) }
}
