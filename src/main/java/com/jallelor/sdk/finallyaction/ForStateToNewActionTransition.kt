package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles a DoStatement event while Active. This is the only transition shown here that targets
 * Failed rather than ForNewState.
 */
internal class ForStateToNewActionTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.DoStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.DoStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewAction(p1, p2)
    }

    /**
     * Moves to Failed with the NewAction side effect, ignoring the event's contents.
     */
    fun transitionToNewAction(byte: FlowStates.ForState.Active, voidEndValue: FlowStates.DoState.DoStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> = with(irregularityView) { byte.transitionTo(
        FlowStates.ForState.Failed, FlowStates.NewState.NewAction) }
}
