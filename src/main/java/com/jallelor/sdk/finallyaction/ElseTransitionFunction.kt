/*
 * Supplies the transition taken when a Finished session receives a DoIfStatement: the machine
 * moves to ForNewState and emits a NewElseState side effect that holds the event's error.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2

internal class ElseTransitionFunction(private val machine: c_2)
    : (SessionState.Finished, ActionBase.DoIfStatement) -> TransitionTo<SessionState, SideEffect> {

    override operator fun invoke(
        ForState: SessionState.Finished,
        DoState: ActionBase.DoIfStatement
    ): TransitionTo<SessionState, SideEffect> =
        with(machine) {
            // transitionTo resolves only inside the builder scope that with(machine) opens.
            ForState.transitionTo(SessionState.ForNewState, SideEffect.NewElseState(DoState.error))
        }

}
