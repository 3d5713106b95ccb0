package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.SideEffect as Action2
import com.jallelor.sdk.finallyaction.FlowStates.Action as Event
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

private typealias SessionStateBuilder =
    StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState>

/** Pending parks the session in Paused and asks for no action. */
internal class PendingTransition(private val graphBuilder: SessionStateBuilder) :
    (SessionState, Event.Pending) -> TransitionTo<SessionState, Action2> {
    override fun invoke(state: SessionState, event: Event.Pending): TransitionTo<SessionState, Action2> =
        with(graphBuilder) { state.transitionTo(SessionState.Paused) }
}

/** Canceled ends the session in Cancelled, passing the reason on to the Cancel action. */
internal class CanceledTransition(private val graphBuilder: SessionStateBuilder) :
    (SessionState, Event.Canceled) -> TransitionTo<SessionState, Action2> {
    override fun invoke(state: SessionState, event: Event.Canceled): TransitionTo<SessionState, Action2> =
        with(graphBuilder) { state.transitionTo(SessionState.Cancelled, Action2.Cancel(event.actor)) }
}

/** Failed ends the session in Cancelled too, with the event's error in the Failure action. */
internal class FailedTransition(private val graphBuilder: SessionStateBuilder) :
    (SessionState, Event.Failed) -> TransitionTo<SessionState, Action2> {
    override fun invoke(state: SessionState, event: Event.Failed): TransitionTo<SessionState, Action2> =
        with(graphBuilder) { state.transitionTo(SessionState.Cancelled, Action2.Failure(event.error)) }
}
