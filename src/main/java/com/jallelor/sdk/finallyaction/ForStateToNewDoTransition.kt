/*
 * Turns an ActionBreak event in the Active state into a move to ForNewState with a Do side effect.
 * invoke delegates to transitionToNewDo, and the builder held in irregularityView supplies
 * transitionTo.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.ActiveStateBuilder as c_2

internal class ForStateToNewDoTransition(private val irregularityView: c_2) : (SessionState.Active, ActionBase.ActionBreak) -> TransitionTo<SessionState, SideEffect> {
    override fun invoke(p1: SessionState.Active, p2: ActionBase.ActionBreak): TransitionTo<SessionState, SideEffect> {
        return transitionToNewDo(p1, p2)
    }

    /**
     * The event is never read: the Do payload is fixed, so every ActionBreak yields
     * Do(Actor.USER).
     */
    fun transitionToNewDo(byte: SessionState.Active,voidEndValue:ActionBase.ActionBreak): TransitionTo<SessionState, SideEffect>
           = with(irregularityView) { byte.transitionTo(
              SessionState.ForNewState,
              SideEffect.Do(Actor.USER)) }
}
