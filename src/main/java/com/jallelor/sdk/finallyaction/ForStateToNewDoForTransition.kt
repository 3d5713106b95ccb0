package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles a DoForStatement event while Active, reaching the same target and side effect type as
 * the break path.
 */
internal class ForStateToNewDoForTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.DoForStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.DoForStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewDoFor(p1, p2)
    }

    /**
     * Reports Do with the event's canceler, unlike the break path, which always reports
     * Actor.USER.
     */
    fun transitionToNewDoFor(byte: FlowStates.ForState.Active,voidEndValue: FlowStates.DoState.DoForStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> = with(irregularityView) { byte.transitionTo(
        FlowStates.ForState.ForNewState, FlowStates.NewState.Do(voidEndValue.canceler)) }
}
