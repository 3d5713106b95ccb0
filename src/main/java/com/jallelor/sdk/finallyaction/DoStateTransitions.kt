/*
 * Defines how a session leaves the Paused state in a Tinder state machine, as a function object
 * that is applied to that state's definition builder. From Paused, Dispose leads to Finished with
 * a Release side effect. Canceled and Failed both lead to Cancelled, and only their side effects
 * tell them apart. invoke calls registerTransitions, which binds each event to one of the private
 * create methods.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.SideEffect as Action2
import com.jallelor.sdk.finallyaction.FlowStates.Action as Event
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.tinder.StateMachine

internal object DoStateTransitions :
    (StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>) -> Unit {
    private fun createDisposeTransition(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>,
        paused: SessionState.Paused,
        dispose: Event.Dispose
    ): StateMachine.Graph.State.TransitionTo<SessionState, Action2> {
        // transitionTo is a member of the definition builder, so it can only be reached inside
        // with(graphBuilder).
        return with(graphBuilder) { paused.transitionTo(SessionState.Finished, Action2.Release) }
    }

    private fun createCanceledTransition(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>,
        paused: SessionState.Paused,
        value: Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<SessionState, Action2> {
        // The actor from the Canceled event is passed into the Cancel side effect.
        return with(graphBuilder) { paused.transitionTo(SessionState.Cancelled, Action2.Cancel(value.actor)) }
    }

    private fun createFailedTransition(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>,
        paused: SessionState.Paused,
        failed: Event.Failed
    ): StateMachine.Graph.State.TransitionTo<SessionState, Action2> {
        // A failure ends in the same Cancelled state as a cancel; only Failure, which carries the
        // event's error, marks the difference.
        return with(graphBuilder) { paused.transitionTo(SessionState.Cancelled, Action2.Failure(failed.error)) }
    }

    private fun registerTransitions(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>
    ) {
        // Inside each handler, this is the Paused state being left, and it is passed on as the
        // source of the transition.
        graphBuilder.on<Event.Dispose> { dispose ->
            DoStateTransitions.createDisposeTransition(graphBuilder, this, dispose)
        }
        graphBuilder.on<Event.Canceled> { canceled ->
            DoStateTransitions.createCanceledTransition(graphBuilder, this, canceled)
        }
        graphBuilder.on<Event.Failed> { failed ->
            DoStateTransitions.createFailedTransition(graphBuilder, this, failed)
        }
    }

    /**
     * Implementing the function type lets this object be used wherever a lambda for the Paused
     * definition builder is expected.
     */
    override fun invoke(
        graphBuilder: StateMachine.GraphBuilder<SessionState, Event, Action2>.StateDefinitionBuilder<SessionState.Paused>
    ) {
        DoStateTransitions.registerTransitions(graphBuilder)
    }
}
