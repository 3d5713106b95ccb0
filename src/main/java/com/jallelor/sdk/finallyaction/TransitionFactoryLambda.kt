/*
 * Builds the transition the Failed state takes on a ByteAction event. invoke casts both arguments
 * to their concrete types, and createTransition keeps the machine in the same Failed state with
 * the Idle side effect, using the builder given at construction.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2

class TransitionFactoryLambda(private val stateMachine: c_2) : Function2<SessionState, ActionBase, TransitionTo<SessionState, SideEffect>> {
    override fun invoke(
        byteState: SessionState,
        fatState: ActionBase
    ): TransitionTo<SessionState, SideEffect> {

        // Narrow both arguments to their concrete types and build the transition
        return createTransition(byteState as SessionState.Failed, fatState as ActionBase.ByteAction)
    }

    fun createTransition(byte1: SessionState.Failed, byte2: ActionBase.ByteAction):TransitionTo<SessionState, SideEffect>{
        var state = SideEffect.Idle
         // dontTransition is reached through the builder, so it needs with(stateMachine); byte1
         // stays the current state.
         return with(stateMachine) { byte1.dontTransition(state) }
    }

}
