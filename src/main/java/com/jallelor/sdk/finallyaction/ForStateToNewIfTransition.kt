package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles a DoIfStatement event while Active, giving the same target state as the Do paths.
 */
internal class ForStateToNewIfTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.DoIfStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.DoIfStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewIf(p1, p2)
    }

    /**
     * Moves to ForNewState and passes the event's error into the If side effect unchanged.
     */
    fun transitionToNewIf(byte: FlowStates.ForState.Active, voidEndValue: FlowStates.DoState.DoIfStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> = with(irregularityView) { byte.transitionTo(
        FlowStates.ForState.ForNewState, FlowStates.NewState.If(voidEndValue.error)) }
}
