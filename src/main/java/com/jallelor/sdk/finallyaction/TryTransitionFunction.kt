/*
 * Supplies the transition taken when a Finished session receives Canceled: like
 * ElseTransitionFunction it moves to ForNewState, but the side effect is a NewTryState built from
 * the event's canceler.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2

internal class TryTransitionFunction(private val machine: c_2)
    : (SessionState.Finished, ActionBase.Canceled) ->
TransitionTo<SessionState, SideEffect> {

    override operator fun invoke(
        ForState: SessionState.Finished,
        DoState: ActionBase.Canceled
    ): TransitionTo<SessionState, SideEffect> =
        with(machine) {
            // getCanceler runs on each invoke, and its result becomes the payload of the side
            // effect.
            ForState.transitionTo(SessionState.ForNewState,
            SideEffect.NewTryState(DoState.getCanceler())
        ) }
}
