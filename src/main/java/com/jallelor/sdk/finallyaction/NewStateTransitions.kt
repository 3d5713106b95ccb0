/*
 * Registers handlers for Pending, Canceled and Failed on a state definition typed with the base
 * SessionState, so the same set can be applied to any state. Unlike the inline lambdas used for
 * Paused, each handler here is a separate object, and each one is constructed with the builder.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.SideEffect as Action2
import com.jallelor.sdk.finallyaction.FlowStates.Action as Event
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.tinder.StateMachine

internal object NewStateTransitions :
    (StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState>) -> Unit {
    private fun registerTransitions(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState>
    ) {
        // Each handler object is built once, at registration time, from this same builder.
        graphBuilder.on<Event.Pending>(PendingTransition(graphBuilder))
        graphBuilder.on<Event.Canceled>(CanceledTransition(graphBuilder))
        graphBuilder.on<Event.Failed>(FailedTransition(graphBuilder))
    }

    override fun invoke(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState>
    ) {
        NewStateTransitions.registerTransitions(graphBuilder)
    }
}
