/*
 * Handles a Ready event received while the session is Finished, sending it back to Starting with a
 * BreakStep side effect. The event's content is never read, and only its type, matched at
 * registration, selects this transition.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2
import kotlin.jvm.internal.Lambda

class InitialTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>>(2),
    Function2<SessionState.Finished, ActionBase.Ready, StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>> {

    fun transitionOnInt(source: SessionState.Finished, any: ActionBase.Ready): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        return with(graph) {
            // Unlike the handlers whose source is Starting, this one is built through the Finished
            // state's builder, which matches its source state.
            source.transitionTo(SessionState.Starting, SideEffect.BreakStep)
        }
    }

    override fun invoke(
        p1: SessionState.Finished,
        p2: ActionBase.Ready
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        return transitionOnInt(p1, p2)
    }
}
