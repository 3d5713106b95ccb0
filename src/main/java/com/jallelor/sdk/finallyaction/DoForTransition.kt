package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles DoForStatement while in ForDoEvent. It moves to ForNewState and emits a NewTryState side
 * effect that carries the event's canceler.
 */
internal class DoForTransition(
    private val view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>
) : (ForState.ForDoEvent, DoState.DoForStatement) -> TransitionTo<ForState, NewState> {

    override fun invoke(previousState: ForState.ForDoEvent,
                        newState: DoState.DoForStatement): TransitionTo<ForState, NewState> {
        return doForTransition(previousState, newState)
    }

    /**
     * The first argument to transitionTo is the next state and the second is the side effect, so
     * swapping them changes the machine's behaviour.
     */
    fun doForTransition(previousState: ForState.ForDoEvent,
                        newState: DoState.DoForStatement): TransitionTo<ForState, NewState> {
        val stateOne = ForState.ForNewState
        val stateTwo = NewState.NewTryState(newState.canceler)
        // with(view) is needed because transitionTo is an extension defined on the builder.
        return with(view) { previousState.transitionTo(stateOne, stateTwo) }
    }
}
