/*
 * Turns a Canceled event received in SessionState.ForDoEvent into a move to
 * SessionState.ForNewState, carrying the event's canceler in a NewTryState side effect. invoke
 * forwards to doForTransition so that an instance can be passed directly to on() as the handler.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class DoForTransition(
    private val view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>
) : (SessionState.ForDoEvent, ActionBase.Canceled) -> TransitionTo<SessionState, SideEffect> {

    override fun invoke(previousState: SessionState.ForDoEvent,
                        newState: ActionBase.Canceled): TransitionTo<SessionState, SideEffect> {
        return doForTransition(previousState, newState)
    }

    fun doForTransition(previousState: SessionState.ForDoEvent,
                        newState: ActionBase.Canceled): TransitionTo<SessionState, SideEffect> {
        val stateOne = SessionState.ForNewState
        // The side effect is the only place the canceler travels; the target state carries none of
        // the event's data.
        val stateTwo = SideEffect.NewTryState(newState.getCanceler())
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
