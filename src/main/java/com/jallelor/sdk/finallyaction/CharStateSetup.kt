package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine

/**
 * Typed to ForDoEvent's definition builder, so it only fits that state's block and wires its three
 * transitions.
 */
object CharStateSetup : (StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>) -> Unit {

    override fun invoke(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>) {
        registerCharTransitions(view)
    }

    /**
     * Each transition keeps the builder so that it can call transitionTo later, when an event
     * arrives.
     */
    fun registerCharTransitions(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.ForDoEvent>) {
        // Handlers for the events accepted in ForState.ForDoEvent
        view.on(StateMachine.Matcher.any<DoState, DoState.DoCharStatement>(), DoCharTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoForStatement>(), DoForTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoIfStatement>(), DoIfTransition(view))
    }

}
