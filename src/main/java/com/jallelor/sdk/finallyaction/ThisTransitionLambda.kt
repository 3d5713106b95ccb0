package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.StartingStateBuilder as c_2
import kotlin.jvm.internal.Lambda

/**
 * Handles Pending while in Starting; the only transition here that leads to Stopping.
 */
class ThisTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>>(2),
    Function2<FlowStates.ForState.Starting, FlowStates.DoState.Pending, StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>> {

    /**
     * The Pending event carries nothing used; target state and side effect are fixed.
     */
    fun transitionOnNew(source: FlowStates.ForState.Starting, any: FlowStates.DoState.Pending): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return with(graph) { source.transitionTo(
            FlowStates.ForState.Stopping,
            FlowStates.NewState.ThisAction
        ) }
    }

    override fun invoke(
        p1: FlowStates.ForState.Starting,
        p2: FlowStates.DoState.Pending
    ): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionOnNew(p1, p2)
    }
}
