package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine

/**
 * Applied to a state definition block so that each accepted event type is routed to its own
 * handler object. Any event type not registered here is not handled in this state.
 */
object DoStateSetup : (StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Active>) -> Unit {

    override fun invoke(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Active>) {
        registerDoTransitions(view)
    }

    /**
     * Handlers receive the same builder, because transitionTo is only reachable inside its scope.
     */
    fun registerDoTransitions(view: StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Active>) {
        // One handler per event type accepted in this state
        view.on(StateMachine.Matcher.any<DoState, DoState.DoStatement>(), ForStateToNewActionTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.TryStatement>(), ForStateToNewVoidTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.BreakStatement>(), ForStateToNewDoTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoForStatement>(), ForStateToNewDoForTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.DoIfStatement>(), ForStateToNewIfTransition(view))
        view.on(StateMachine.Matcher.any<DoState, DoState.ElseStatement>(), ForStateToNewCaseTransition(view))
    }

}
