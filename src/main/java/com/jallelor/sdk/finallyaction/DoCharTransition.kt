/*
 * Maps a DoCharStatement event received in SessionState.ForDoEvent to a move into
 * SessionState.ForTryEvent with the NewGotoState side effect. As a plain two-argument function, it
 * is accepted where on() expects a lambda with the state as receiver; invoke only forwards to
 * charTransition.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class DoCharTransition(
    private val view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>
) : (SessionState.ForDoEvent, ActionBase.DoCharStatement) -> TransitionTo<SessionState, SideEffect> {

    override fun invoke(previousState: SessionState.ForDoEvent,
                        newState: ActionBase.DoCharStatement): TransitionTo<SessionState, SideEffect> {
        return charTransition(previousState, newState)
    }

    fun charTransition(previousState: SessionState.ForDoEvent,
                       newState: ActionBase.DoCharStatement): TransitionTo<SessionState, SideEffect> {
        val stateOne = SessionState.ForTryEvent
        val stateTwo = SideEffect.NewGotoState
        // transitionTo is declared inside the builder, so it can only be called within with(view);
        // the event is not read here, so the result never varies.
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
