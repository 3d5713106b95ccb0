package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles DoCharStatement while in ForDoEvent. It moves to ForTryEvent and emits NewGotoState,
 * which carries no data from the event.
 */
internal class DoCharTransition(
    private val view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>
) : (ForState.ForDoEvent, DoState.DoCharStatement) -> TransitionTo<ForState, NewState> {

    override fun invoke(previousState: ForState.ForDoEvent,
                        newState: DoState.DoCharStatement): TransitionTo<ForState, NewState> {
        return charTransition(previousState, newState)
    }

    /**
     * The event parameter is unused because both the target state and the side effect are fixed
     * objects.
     */
    fun charTransition(previousState: ForState.ForDoEvent,
                       newState: DoState.DoCharStatement): TransitionTo<ForState, NewState> {
        val stateOne = ForState.ForTryEvent
        val stateTwo = NewState.NewGotoState
        // The builder scope supplies transitionTo, and the side effect is the second argument.
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
