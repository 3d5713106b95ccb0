package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.Action
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine

// The session lifecycle's blocks (start, pause, stop, reset, dispose) of the claim session's graph:
// FlowStates registers the objects for Idle, Paused, Stopping and Cancelled; the Starting, Finished
// and Failed setup objects apply the functions beside their claim transitions.

/** The definition builder of one state of the session graph. */
internal typealias LifecycleStateBuilder<S> =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<S>

/** Idle's block: a start or a reset begins the session, dispose stops it. */
internal object IdleStateSetup : (LifecycleStateBuilder<SessionState.Idle>) -> Unit {
    override fun invoke(graph: LifecycleStateBuilder<SessionState.Idle>) {
        with(graph) {
            on<Action.Start> {
                transitionTo(
                    SessionState.Starting,
                    SideEffect.StartSession
                )
            }
            on<Action.Reset> {
                // Reset from Idle skips StartSession and goes straight to Starting through the
                // reset path.
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
    }
}

/** The lifecycle events Starting accepts besides the claim's; its setup object applies them. */
internal fun LifecycleStateBuilder<SessionState.Starting>.startingLifecycleTransitions() {
    on<Action.Stop> {
        transitionTo(SessionState.Stopping, SideEffect.StopSession)
    }
    on<Action.Paused> {
        // Entering Paused has no side effect; the session is reset only when Resumed
        // arrives.
        transitionTo(SessionState.Paused)
    }
    on<Action.Streaming> {
        // The streamer is connected: Finished awaits the session reply (Ready), and the
        // connection's side effect publishes Connected and sends the session start.
        // Guess: the side effect that sends Connected and the client start (ResetSession) is
        // the one this event hands on; no other event of the claim follows the connection.
        transitionTo(SessionState.Finished, SideEffect.ResetSession)
    }
    on<Action.Rejected> {
        transitionTo(SessionState.Failed, SideEffect.StopSession)
    }
    on<Action.Failed> {
        transitionTo(SessionState.Failed, SideEffect.StopSession)
    }
    on<Action.Canceled> {
        // Canceled is handled only while Starting; in every other state cancel() changes
        // nothing.
        transitionTo(SessionState.Cancelled, SideEffect.StopSession)
    }
}

/** Paused's block: stop ends the session, resumed restarts it. */
internal object PausedStateTransitions : (LifecycleStateBuilder<SessionState.Paused>) -> Unit {
    override fun invoke(graph: LifecycleStateBuilder<SessionState.Paused>) {
        with(graph) {
            on<Action.Stop> {
                transitionTo(SessionState.Stopping, SideEffect.StopSession)
            }
            on<Action.Resumed> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
        }
    }
}

/** The lifecycle events Finished accepts besides the claim's; its setup object applies them. */
internal fun LifecycleStateBuilder<SessionState.Finished>.finishedLifecycleTransitions() {
    on<Action.Stop> {
        transitionTo(SessionState.Stopping, SideEffect.StopSession)
    }
    on<Action.Failed> {
        transitionTo(SessionState.Failed, SideEffect.StopSession)
    }
}

/** Cancelled's block: a reset restarts the session, dispose stops it. */
internal object CancelledStateHandler : (LifecycleStateBuilder<SessionState.Cancelled>) -> Unit {
    override fun invoke(graph: LifecycleStateBuilder<SessionState.Cancelled>) {
        with(graph) {
            on<Action.Reset> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
    }
}

/** The lifecycle events Failed accepts besides the claim's; its setup object applies them. */
internal fun LifecycleStateBuilder<SessionState.Failed>.failedLifecycleTransitions() {
    on<Action.Reset> {
        transitionTo(SessionState.Starting, SideEffect.ResetSession)
    }
    on<Action.Dispose> {
        transitionTo(SessionState.Stopping, SideEffect.Dispose)
    }
}

/** Stopping's block: a reset restarts the session, dispose repeats the Dispose side effect. */
internal object StoppingStateSetup : (LifecycleStateBuilder<SessionState.Stopping>) -> Unit {
    override fun invoke(graph: LifecycleStateBuilder<SessionState.Stopping>) {
        with(graph) {
            on<Action.Reset> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                // Dispose while Stopping stays in Stopping but still emits the Dispose side effect
                // each time, so repeated calls repeat it.
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
    }
}
