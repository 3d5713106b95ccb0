package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.IdleScope
import com.jallelor.sdk.frame.Resettable
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine

/**
 * Session lifecycle as a state machine: an event the current state does not list is ignored and
 * leaves the state unchanged.
 */
class FlowStates(
    private val session: StreamProvider,
    private val runner: IdleScope,
    private val analytics: Resettable,
) : BaseCoroutineScope(), Cancellable {
    private val stateMachine = StateMachine.create<SessionState, Action, SideEffect> {
        initialState(SessionState.Idle)
        state<SessionState.Idle> {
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
        state<SessionState.Starting> {
            on<Action.Stop> {
                transitionTo(SessionState.Stopping, SideEffect.StopSession)
            }
            on<Action.Paused> {
                // Entering Paused has no side effect; the session is reset only when Resumed
                // arrives.
                transitionTo(SessionState.Paused)
            }
            on<Action.Streaming> {
                // Streaming moves to Finished with no side effect; Stop or Failed is still
                // accepted afterwards.
                transitionTo(SessionState.Finished)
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
        state<SessionState.Paused> {
            on<Action.Stop> {
                transitionTo(SessionState.Stopping, SideEffect.StopSession)
            }
            on<Action.Resumed> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
        }
        state<SessionState.Finished> {
            on<Action.Stop> {
                transitionTo(SessionState.Stopping, SideEffect.StopSession)
            }
            on<Action.Failed> {
                transitionTo(SessionState.Failed, SideEffect.StopSession)
            }
        }
        state<SessionState.Cancelled> {
            on<Action.Reset> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
        state<SessionState.Failed> {
            on<Action.Reset> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
        state<SessionState.Stopping> {
            on<Action.Reset> {
                transitionTo(SessionState.Starting, SideEffect.ResetSession)
            }
            on<Action.Dispose> {
                // Dispose while Stopping stays in Stopping but still emits the Dispose side effect
                // each time, so repeated calls repeat it.
                transitionTo(SessionState.Stopping, SideEffect.Dispose)
            }
        }
        onTransition {
            // Invalid transitions (an event the current state does not handle) are dropped here,
            // so they leave no log line and run no side effect.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
            Log.d("$tagFlow${validTransition.fromState}${validTransition.sideEffect} -> ${validTransition.toState}")
        }
    }

    // Shuts down the controllers first, then the runner, analytics and session.
    override fun doStop() {
        // Controllers are stopped before the runner, analytics and session are reset.
        stopControllers()
        runner.stop()
        analytics.reset()
        session.reset()
    }

    override fun cancel() {
        // The scope is cancelled before the transition, so any Canceled side effect runs after
        // this scope's coroutines are cancelled.
        CoroutineUtils.cancelScope(this)
        stateMachine.transition(Action.Canceled(Actor.APP))
    }

    sealed class Action {
        object Reset : Action()
        object Dispose : Action()
        data class Failed(val error: NativeAdapterError) : Action()
        data class Rejected(val reason: String) : Action()
        data class Canceled(val actor: Actor) : Action()
        object Streaming : Action()
        object Paused : Action()
        object Resumed : Action()

        /**
         * Renders as "Event [Reset]", which is the form used in the transition log.
         */
        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    sealed class SessionState {
        object Idle : SessionState()
        object Starting : SessionState()
        object Paused : SessionState()
        object Cancelled : SessionState()
        object Finished : SessionState()
        object Failed : SessionState()
        object Stopping : SessionState()

        override fun toString() = "State [${this::class.java.simpleName}]"
    }
}
