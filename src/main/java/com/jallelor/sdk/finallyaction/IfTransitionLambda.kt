package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

/**
 * Handles DoIfStatement while in Starting; the event's error is passed into the side effect.
 */
class IfTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>>(2),
    Function2<FlowStates.ForState.Starting, FlowStates.DoState.DoIfStatement, StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>> {

    fun transitionOnIf(source: FlowStates.ForState.Starting, any: FlowStates.DoState.DoIfStatement): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        // Ends in Cancelled rather than Stopping, so an error leaves through the cancel path.
        return with(graph) { source.transitionTo(
            FlowStates.ForState.Cancelled,
            FlowStates.NewState.ClaimFailure(any.error)
        ) }
    }

    override fun invoke(
        p1: FlowStates.ForState.Starting,
        p2: FlowStates.DoState.DoIfStatement
    ): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionOnIf(p1, p2)
    }
}
