/*
 * Handles a DoIfStatement event in the Active state by moving to ForNewState with an If side
 * effect. An instance serves as a (state, event) function whose invoke forwards to
 * transitionToNewIf.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewIfTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.DoIfStatement) -> TransitionTo<SessionState, SideEffect> {
    override fun invoke(p1: SessionState.Active, p2: ActionBase.DoIfStatement): TransitionTo<SessionState, SideEffect> {
        return transitionToNewIf(p1, p2)
    }

    /**
     * The If side effect carries the event's error property, and transitionTo resolves through
     * irregularityView.
     */
    fun transitionToNewIf(byte: SessionState.Active, voidEndValue: ActionBase.DoIfStatement): TransitionTo<SessionState, SideEffect> = with(irregularityView) { byte.transitionTo(
        SessionState.ForNewState, SideEffect.If(voidEndValue.error)) }
}
