package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2
import kotlin.jvm.internal.Lambda

/**
 * Handles Ready while in Finished; the only registered way out of Finished, restarting the flow.
 */
class InitialTransitionLambda(private val graph: c_2) :
    Lambda<StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>>(2),
    Function2<FlowStates.ForState.Finished, FlowStates.DoState.Ready, StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState>> {

    /**
     * The event carries nothing used; the move is fixed.
     */
    fun transitionOnInt(source: FlowStates.ForState.Finished, any: FlowStates.DoState.Ready): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        // Goes back to Starting and asks for BreakAction as the side effect.
        return with(graph) {
            source.transitionTo(FlowStates.ForState.Starting, FlowStates.NewState.BreakAction)
        }
    }

    override fun invoke(
        p1: FlowStates.ForState.Finished,
        p2: FlowStates.DoState.Ready
    ): StateMachine.Graph.State.TransitionTo<FlowStates.ForState, FlowStates.NewState> {
        return transitionOnInt(p1, p2)
    }
}
