/*
 * Handles a DoIfStatement event in the Starting state by moving the session to Cancelled with a
 * ClaimFailure side effect built from the event's error. invoke is what the state machine calls,
 * and it only delegates to transitionOnIf.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

class IfTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>>(2),
    Function2<SessionState.Starting, ActionBase.DoIfStatement, StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>> {

    fun transitionOnIf(source: SessionState.Starting, any: ActionBase.DoIfStatement): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        // The event's error goes into ClaimFailure as it is, so the side effect holds exactly what
        // the event carried. The source state itself is not read.
        return with(graph) { source.transitionTo(
            SessionState.Cancelled,
            SideEffect.ClaimFailure(any.error)
        ) }
    }

    override fun invoke(
        p1: SessionState.Starting,
        p2: ActionBase.DoIfStatement
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        return transitionOnIf(p1, p2)
    }
}
