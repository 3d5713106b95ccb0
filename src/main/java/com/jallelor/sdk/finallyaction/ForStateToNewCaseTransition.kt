/*
 * Handles an ActionElse event in the Active state by moving to ForNewState with a Case side
 * effect. invoke only forwards to transitionToNewCase, so both entry points give the same result.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewCaseTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.ActionElse) -> TransitionTo<SessionState, SideEffect> {
    override fun invoke(p1: SessionState.Active, p2: ActionBase.ActionElse): TransitionTo<SessionState, SideEffect> {
        return transitionToNewCase(p1, p2)
    }

    /**
     * The Case payload is whatever getValue3 returns on the event, and transitionTo comes from the
     * irregularityView scope.
     */
    fun transitionToNewCase(expr: SessionState.Active, voidEndValue: ActionBase.ActionElse): TransitionTo<SessionState, SideEffect> = with(irregularityView) { expr.transitionTo(
        SessionState.ForNewState, SideEffect.Case(voidEndValue.getValue3())) }
}
