/*
 * Handles a DoStatement event in the Active state by moving to Failed with the NewStep side
 * effect. Because the class is a function type, an instance can be used wherever a (state, event)
 * lambda is expected.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewActionTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.DoStatement) -> TransitionTo<SessionState, SideEffect> {
    override fun invoke(p1: SessionState.Active, p2: ActionBase.DoStatement): TransitionTo<SessionState, SideEffect> {
        return transitionToNewAction(p1, p2)
    }

    /**
     * The event argument is ignored, and transitionTo is resolved on irregularityView through
     * with.
     */
    fun transitionToNewAction(byte: SessionState.Active, voidEndValue: ActionBase.DoStatement): TransitionTo<SessionState, SideEffect> = with(irregularityView) { byte.transitionTo(
        SessionState.Failed, SideEffect.NewStep) }
}
