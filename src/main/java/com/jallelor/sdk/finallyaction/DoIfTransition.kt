/*
 * Turns a DoIfStatement event received in SessionState.ForDoEvent into a move to
 * SessionState.ForNewState, passing the event's error along in a NewElseState side effect. invoke
 * forwards to ifTransition so that an instance can be registered directly with on().
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class DoIfTransition(
    private val view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>
) : (SessionState.ForDoEvent, ActionBase.DoIfStatement) -> TransitionTo<SessionState, SideEffect> {

    override fun invoke(previousState: SessionState.ForDoEvent,
                        newState: ActionBase.DoIfStatement): TransitionTo<SessionState, SideEffect> {
        return ifTransition(previousState, newState)
    }

    fun ifTransition(previousState: SessionState.ForDoEvent,
                     newState: ActionBase.DoIfStatement): TransitionTo<SessionState, SideEffect> {
        val stateOne = SessionState.ForNewState
        // ForNewState is the same target that DoForTransition picks; only the side effect type and
        // its payload tell the two paths apart.
        val stateTwo = SideEffect.NewElseState(newState.error)
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
