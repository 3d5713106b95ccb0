package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles DoIfStatement while in ForDoEvent. It moves to ForNewState, like the for-transition, but
 * emits NewElseState carrying the event's error.
 */
internal class DoIfTransition(
    private val view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>
) : (ForState.ForDoEvent, DoState.DoIfStatement) -> TransitionTo<ForState, NewState> {

    override fun invoke(previousState: ForState.ForDoEvent,
                        newState: DoState.DoIfStatement): TransitionTo<ForState, NewState> {
        return ifTransition(previousState, newState)
    }

    /**
     * The state matches DoForTransition, and only the side effect differs, so observers tell the
     * two events apart by the side effect.
     */
    fun ifTransition(previousState: ForState.ForDoEvent,
                     newState: DoState.DoIfStatement): TransitionTo<ForState, NewState> {
        val stateOne = ForState.ForNewState
        val stateTwo = NewState.NewElseState(newState.error)
        // The builder scope supplies the transitionTo extension used on the current state.
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
