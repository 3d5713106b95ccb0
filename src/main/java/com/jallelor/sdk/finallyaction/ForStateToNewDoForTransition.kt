/*
 * Turns a Canceled event in the Active state into a move to ForNewState with a Do side effect.
 * Instances act as (state, event) functions, and invoke delegates to transitionToNewDoFor.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewDoForTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.Canceled) -> TransitionTo<SessionState, SideEffect> {
    override fun invoke(p1: SessionState.Active, p2: ActionBase.Canceled): TransitionTo<SessionState, SideEffect> {
        return transitionToNewDoFor(p1, p2)
    }

    /**
     * The Do payload comes from the event's getCanceler, unlike the ActionBreak handler, which
     * always passes Actor.USER.
     */
    fun transitionToNewDoFor(byte: SessionState.Active,voidEndValue: ActionBase.Canceled): TransitionTo<SessionState, SideEffect> = with(irregularityView) { byte.transitionTo(
        SessionState.ForNewState, SideEffect.Do(voidEndValue.getCanceler())) }
}
