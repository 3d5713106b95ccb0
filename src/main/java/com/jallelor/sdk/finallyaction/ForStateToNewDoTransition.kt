package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

/**
 * Handles a BreakStatement event while Active. The result is built only from the Active state, so
 * the BreakStatement itself contributes no data.
 */
internal class ForStateToNewDoTransition(private val irregularityView: c_2) : (FlowStates.ForState.Active, FlowStates.DoState.BreakStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {
    override fun invoke(p1: FlowStates.ForState.Active, p2: FlowStates.DoState.BreakStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionToNewDo(p1, p2)
    }

    /**
     * Moves to ForNewState and reports Do with Actor.USER, which is fixed here and not taken from
     * the event.
     */
    fun transitionToNewDo(byte: FlowStates.ForState.Active,voidEndValue:FlowStates.DoState.BreakStatement): TransitionTo<FlowStates.ForState, FlowStates.NewState>
           = with(irregularityView) { byte.transitionTo(
              FlowStates.ForState.ForNewState,
              FlowStates.NewState.Do(Actor.USER)) }
}
