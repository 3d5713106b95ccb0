package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles an ElseStatement event while Active, moving to ForNewState.
 */
internal class ForStateToNewCaseTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.ElseStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.ElseStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewCase(p1, p2)
    }

    /**
     * Passes the event's failureReason unchanged into the Case side effect.
     */
    fun transitionToNewCase(expr: FlowStates.ForState.Active, voidEndValue: FlowStates.DoState.ElseStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> = with(irregularityView) { expr.transitionTo(
        FlowStates.ForState.ForNewState, FlowStates.NewState.Case(voidEndValue.failureReason)) }
}
