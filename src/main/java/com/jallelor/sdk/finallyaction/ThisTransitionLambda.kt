/*
 * Handles an Action.Pending event in the Starting state, moving the session to Stopping with a
 * SelfStep side effect. Its event type comes from Action rather than ActionBase. invoke forwards
 * both arguments to transitionOnNew, which ignores the event.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.Action
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

class ThisTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>>(2),
    Function2<SessionState.Starting, Action.Pending, StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>> {

    fun transitionOnNew(source: SessionState.Starting, any: Action.Pending): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        // The returned value only describes the move, and the state machine carries it out.
        return with(graph) { source.transitionTo(
            SessionState.Stopping,
            SideEffect.SelfStep
        ) }
    }

    override fun invoke(
        p1: SessionState.Starting,
        p2: Action.Pending
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        return transitionOnNew(p1, p2)
    }
}
