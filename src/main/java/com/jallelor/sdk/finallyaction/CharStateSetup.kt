/*
 * Registers the transitions leaving SessionState.ForDoEvent on a Tinder StateMachine graph. The
 * object is a function of that state's definition builder, so it can serve as the state's body. It
 * hands that same builder to each handler, which needs it to reach transitionTo.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine

object CharStateSetup : (StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>) -> Unit {

    override fun invoke(view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>) {
        registerCharTransitions(view)
    }

    fun registerCharTransitions(view: StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.ForDoEvent>) {
        // Handlers for the events accepted in SessionState.ForDoEvent
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoCharStatement>(), DoCharTransition(view))
        // Canceled goes to DoForTransition, which leads to ForNewState.
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.Canceled>(), DoForTransition(view))
        view.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoIfStatement>(), DoIfTransition(view))
    }

}
