/*
 * Registers the transitions leaving SessionState.Active on a Tinder StateMachine graph, pairing
 * six event types with their handler classes. Like CharStateSetup, the object is a function of the
 * state's definition builder, so it can be supplied as the state's body. Each handler is built
 * with that same builder so it can call transitionTo on the Active state.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine

object DoStateSetup : (StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Active>) -> Unit {

    override fun invoke(view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Active>) {
        registerDoTransitions(view)
    }

    fun registerDoTransitions(view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Active>) {
        // One handler per event type accepted in this state
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoStatement>(), ForStateToNewActionTransition(view))
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.ActionTry>(), ForStateToNewVoidTransition(view))
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.ActionBreak>(), ForStateToNewDoTransition(view))
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.Canceled>(), ForStateToNewDoForTransition(view))
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoIfStatement>(), ForStateToNewIfTransition(view))
        // Event types not listed here have no handler registered for Active.
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.ActionElse>(), ForStateToNewCaseTransition(view))
    }

}
