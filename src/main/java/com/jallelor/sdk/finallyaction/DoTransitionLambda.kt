/*
 * Handles a Canceled event while the session is Starting by moving it to Cancelled. The side
 * effect carries the event's canceler, so whatever handles the abort and the report gets that
 * value. The state machine calls invoke as a two-argument function, and invoke only forwards to
 * transitionOnSource.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

class DoTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>>(2),
    Function2<SessionState.Starting, ActionBase.Canceled, StateMachine.Graph.State.TransitionTo<SessionState, SideEffect>> {

    fun transitionOnSource(
        source: SessionState.Starting,
        any: ActionBase.Canceled
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        // with(graph) puts the Starting state's builder in scope, because transitionTo is reached
        // through that builder and not through the state.
        return with(graph) { source.transitionTo(
            SessionState.Cancelled,
            SideEffect.AbortUIAndClaimAndReportCanceled(any.getCanceler())
        ) }
    }

    override operator fun invoke(
        p1: SessionState.Starting,
        p2: ActionBase.Canceled
    ): StateMachine.Graph.State.TransitionTo<SessionState, SideEffect> {
        return transitionOnSource(p1, p2)
    }
}
