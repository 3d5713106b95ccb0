package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.StateMachineOwner as FlowStates
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2

class TransitionFactoryLambda(private val stateMachine: c_2) : Function2<FlowStates.ForState, FlowStates.DoState, TransitionTo<FlowStates.ForState, FlowStates.NewState>> {
    /**
     * The casts throw ClassCastException unless the state is ForState.Failed and the event is
     * DoState.ByteAction.
     */
    override fun invoke(
        byteState: FlowStates.ForState,
        fatState: FlowStates.DoState
    ): TransitionTo<FlowStates.ForState, FlowStates.NewState> {

        // Narrow both arguments to their concrete types and build the transition
        return createTransition(byteState as FlowStates.ForState.Failed, fatState as FlowStates.DoState.ByteAction)
    }

    /**
     * The target is always NewState.Idle, whatever the ByteAction carries.
     */
    fun createTransition(byte1: FlowStates.ForState.Failed, byte2: FlowStates.DoState.ByteAction):TransitionTo<FlowStates.ForState, FlowStates.NewState>{
        var state = FlowStates.NewState.Idle
         return with(stateMachine) { byte1.dontTransition(state) }
    }

}
