package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles a TryStatement event while Active. It uses c_2.a instead of c_2.c, so no target state is
 * passed, and repeated events keep re-emitting Progress.
 */
internal class ForStateToNewVoidTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.TryStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.TryStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewVoid(p1, p2)
    }

    // Stays in the current state and only emits the progress side effect.
    fun transitionToNewVoid(any: FlowStates.ForState.Active, voidEndValue: FlowStates.DoState.TryStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> = with(irregularityView) { any.dontTransition(
        FlowStates.NewState.Progress(voidEndValue.amount)) }
}
