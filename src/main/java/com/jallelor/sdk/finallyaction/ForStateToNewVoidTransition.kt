/*
 * Handles an ActionTry event in the Active state by reporting progress without a state change.
 * invoke forwards to transitionToNewVoid, which takes dontTransition from the irregularityView
 * builder scope.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewVoidTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.ActionTry) -> TransitionTo<SessionState, SideEffect> {
    /**
     * The Active instance passed in is the state that is kept, and the Progress amount comes from
     * the event's getAmount.
     */
    override fun invoke(p1: SessionState.Active, p2: ActionBase.ActionTry): TransitionTo<SessionState, SideEffect> {
        return transitionToNewVoid(p1, p2)
    }

    // Stays in the current state and only emits the progress side effect.
    fun transitionToNewVoid(any: SessionState.Active, voidEndValue: ActionBase.ActionTry): TransitionTo<SessionState, SideEffect> = with(irregularityView) { any.dontTransition(
        SideEffect.Progress(voidEndValue.getAmount())) }
}
