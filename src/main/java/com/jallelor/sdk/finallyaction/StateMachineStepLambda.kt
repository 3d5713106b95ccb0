/*
 * Runs the work for one transition of a Tinder state machine: the step holds that transition's
 * side effect, the session and the transition. When invoked, it picks a branch by the side
 * effect's type. Each branch calls session methods or emits onto the session's state and message
 * flows. Case and BreakStep pass on the transition's event instead.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.session.ConnectionState
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance run wherever a suspending lambda
 * with a scope is expected.
 */
internal class StateMachineStepLambda(
    private var currentState: FlowStates.SideEffect?,
    private val session: FlowStates,
    private val stateMachine: StateMachine.Transition<
            FlowStates.SessionState,
            FlowStates.ActionBase,
            FlowStates.SideEffect
>
) : suspend (CoroutineScope) -> Unit {
    // Carries out the side effect of the last state machine transition.
    override suspend fun invoke(scope: CoroutineScope) {
        // Copying currentState into a local lets smart casts expose each subtype's fields; a null
        // state or an unlisted subtype falls to else and does nothing.
        when (val state = currentState) {
            is SideEffect.StartSession -> session.sessionFlows.messageFlow.emit(Message2.Empty)
            is SideEffect.ResetSession -> {
                // These calls run in order, each awaited, so Connected reaches stateFlow before
                // ClientStart with session.payload reaches messageFlow.
                session.dispatchJson(ConnectionState.Connected)
                session.sessionFlows.stateFlow.emit(JalleLorState.Connected)
                session.sessionFlows.messageFlow.emit(Message2.ClientStart(session.payload))
            }
            is SideEffect.Case -> session.publishVerdict(stateMachine.event)
            is SideEffect.BreakStep -> session.forwardEvent(stateMachine.event)
            is SideEffect.NewGotoState -> session.controller.prepare()
            is SideEffect.Progress -> session.startSession(state)
            is SideEffect.NewTryState -> {
                // Same actor handling as Do, preceded by a session reset.
                session.reset()
                session.forwardSuspend(state.actor)
                session.notifyActor(state.actor)
            }
            is SideEffect.ClaimFailure -> {
                // Like If, but the session is reset first.
                session.reset()
                session.handleError2(state.failure)
                session.handleError(state.failure)
            }
            is SideEffect.Idle -> {
                session.dispatchJson(ConnectionState.Streaming)
                session.obtainPending()
            }
            is SideEffect.Do -> {
                session.forwardSuspend(state.actor)
                session.notifyActor(state.actor)
            }
            is SideEffect.If -> {
                session.handleError2(state.exception)
                session.handleError(state.exception)
            }
            is SideEffect.ClaimError -> session.handleError(state.error)
            is SideEffect.Cancel -> session.forwardSuspend(state.target)
            is SideEffect.AbortClaimAndReportCanceled -> session.awaitCanceler(state)
            is SideEffect.AbortUIAndClaimAndReportCanceled -> session.awaitUiCanceler(state)
            is SideEffect.NewStep -> session.dispatchJson(ConnectionState.Streamed)
            else -> {}
        }
    }
}

// The graph's side effects name their fields by what they hold; the handler reads them by their role.
private val SideEffect.NewTryState.actor get() = canceler
private val SideEffect.Do.actor get() = canceler
private val SideEffect.ClaimFailure.failure get() = error
private val SideEffect.If.exception get() = error
/**
 * Cancel's reason goes to forwardSuspend, the same call that receives the canceler for NewTryState
 * and Do.
 */
private val SideEffect.Cancel.target get() = reason
