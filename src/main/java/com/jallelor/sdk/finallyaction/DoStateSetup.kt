package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine

/**
 * Applied to a state definition block so that each accepted event type is routed to its own
 * handler object. Any event type not registered here is not handled in this state.
 */
object DoStateSetup : (StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<*>) -> Unit {

    override fun invoke(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<*>) {
        registerDoTransitions(view)
    }

    /**
     * Handlers receive the same builder, because transitionTo is only reachable inside its scope.
     */
    fun registerDoTransitions(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<*>) {
        // One handler per event type accepted in this state
        view.on(StateMachine.Matcher.any<DoState, DoState.DoStatement>(), IdleHandler(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.TryStatement>(), TryHandler(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.BreakStatement>(), BreakHandler(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoForStatement>(), ForHandler(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoIfStatement>(), IfHandler(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.ElseStatement>(), ElseHandler(view))
    }

}
