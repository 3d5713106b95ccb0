package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.flow.ClaimingStateBuilder as c_2
import com.jallelor.sdk.flow.FlowStates

internal class CancelTransitionFactory(
     private val irregularityView: c_2
) : (FlowStates.State.Failed, FlowStates.Event.Cancel) -> StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> {
    /**
     * From Failed, a Cancel event moves to Next and hands the event's canceler to
     * AbortClaimAndReportCanceled.
     */
    override fun invoke(
        state: FlowStates.State.Failed,
        event: FlowStates.Event.Cancel
    ): StateMachine.Graph.State.TransitionTo<FlowStates.State, FlowStates.SideEffect> = with(irregularityView) { state.transitionTo(FlowStates.State.Next, FlowStates.SideEffect.AbortClaimAndReportCanceled(event.canceler)) }
}
