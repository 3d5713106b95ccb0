package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2

/**
 * Handles DoIfStatement while Finished: machine.c receives ForNewState plus a NewElseState holding
 * the event's error.
 */
internal class ElseTransitionFunction(private val machine: c_2)
    : (FlowStates.ForState.Finished, FlowStates.DoState.DoIfStatement) -> TransitionTo<FlowStates.ForState, FlowStates.NewState> {

    override operator fun invoke(
        ForState: FlowStates.ForState.Finished,
        DoState: FlowStates.DoState.DoIfStatement
    ): TransitionTo<FlowStates.ForState, FlowStates.NewState> =
        with(machine) {
            ForState.transitionTo(FlowStates.ForState.ForNewState, FlowStates.NewState.NewElseState(DoState.error))
        }

}
