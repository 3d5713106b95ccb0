package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

/**
 * Handles DoForStatement while in Starting, moving to Cancelled with the event's loader.
 */
class DoTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>>(2),
    Function2<FlowStates.ForState.Starting, FlowStates.DoState.DoForStatement, StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>> {

    fun transitionOnSource(
        source: FlowStates.ForState.Starting,
        any: FlowStates.DoState.DoForStatement
    ): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        // Cancelled is shared with the error path; the side effect tells the two apart.
        return with(graph) { source.transitionTo(
            FlowStates.ForState.Cancelled,
            FlowStates.NewState.AbortUIAndClaimAndReportCanceled(any.canceler)
        ) }
    }

    override operator fun invoke(
        p1: FlowStates.ForState.Starting,
        p2: FlowStates.DoState.DoForStatement
    ): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionOnSource(p1, p2)
    }
}
