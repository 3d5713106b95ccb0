/*
 * Connects a session state machine to the session's shared flows. A Ready action publishes its
 * face source and codec choice, while side effects become Success, Failure or Processing states
 * that carry the captured bitmap or a progress message. Connection states are transformed into
 * JSON and sent as telemetry. Work runs in this object's own coroutine scope: prepare registers
 * the scope and resets the state machine, and cancel tears the scope down.
 */
package com.jallelor.sdk.finallyaction

import u8.h
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.ErrorModel
import com.jallelor.sdk.FailureResult
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.SuccessResult
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.processing.FaceSource
import com.jallelor.sdk.processing.ProcessingMessages
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.session.Transformer
import org.json.JSONObject
import kotlinx.coroutines.flow.MutableStateFlow as e0_2
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.SettingDefaults
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect

internal class ActionDispatcher(
    private val context: Context,
    private val session: StreamProvider,
    private val jsonChannel: Transformer<JSONObject>,
    private val apiClient: ProcessingScope,
    private val audioController: Startable,
    private val stateMachine: StateMachine<SessionState, ActionBase, SideEffect>,
    private val owner: FlowStates,
) : Cancellable, BaseCoroutineScope() {

    /** Publishes the face source of a ready action and its codec selection to the session. */
    internal fun handleAction(action: ActionBase) {
        // Only Ready actions do anything here; every other action falls through to Unit.
        when (action) {
            is ActionBase.Ready -> launch {
                // Child job that runs alongside the session updates below.
                // Once the session, the camera and the codec are all known it opens the capture
                // screen (CollectFlowLambda).
                launch { with(CollectFlowLambda(owner, action)) { invoke() } }
                // Both emits suspend, so they run inside the launched coroutine, in order: the
                // face source first, then the codec selector built from that same source's codec.
                session.faceSourceState().emit(action.faceSource)
                session.codecSelectorState().emit(CodecSelector(action.faceSource.codec))
            }
            else -> Unit
        }
    }

    internal suspend fun emitResult(action: SideEffect.Case) {
        val result = action.failureReason
        // Both branches read the current value of the session's captured image and cast it to
        // Bitmap, so the result state pairs the outcome with that frame.
        if (result.isSuccessful()) {
            (session.stateFlow() as e0_2<Any?>).h(
                JalleLorState.Success(
                    SuccessResult((session.capturedImage() as e0_2<*>).value as Bitmap)
                )
            )
        } else {
            // A failed result is turned into an ErrorModel by the factory before it is wrapped in
            // a FailureResult.
            val reason = ErrorModel.ErrorFactory.fromReason(result.failureReason())
            (session.stateFlow() as e0_2<Any?>).h(
                JalleLorState.Failure(
                    FailureResult(reason, (session.capturedImage() as e0_2<*>).value as Bitmap)
                )
            )
        }
    }

    internal suspend fun emitJson(state: ConnectionState) {
        // When the transformer returns null for this state, nothing is sent.
        jsonChannel.transform(state)?.let {
            session.outgoingMessages().emit(Message2.SendTelemetry(it))
        }
    }

    internal suspend fun emitProcessing(action: SideEffect.Progress) {
        // Falls back to an empty message when there is no source or no text for it.
        val message =
            ((session.faceSource() as e0_2<*>).value as FaceSource?)
                ?.let { source ->
                    ProcessingMessages.messageFor(
                        context,
                        source.template(),
                        action.amount,
                        source.style(),
                    )
                }.orEmpty()
        (session.stateFlow() as e0_2<Any?>).h(JalleLorState.Processing(action.amount, message))
    }

    override fun prepare() {
        // The scope is registered before the Reset transition, so any work the transition triggers
        // finds the scope already known to CoroutineUtils.
        CoroutineUtils.register(this)
        stateMachine.transition(FlowStates.Action.Reset)
    }

    // Publishes the new-state event on the session's event flow.
    internal fun launchNewStateCollector() {
        launch {
            session.eventFlow().emit(SettingDefaults.NoneDefault)
        }
    }

    internal fun stopControllers() {
        // The API client is stopped first and then the audio controller; neither call depends on
        // the other's result.
        apiClient.stop()
        audioController.stop()
    }

    /** Cancels this scope's pending emits. */
    override fun cancel() {
        // Because the member cancel takes no arguments, this call resolves to the imported
        // CoroutineScope.cancel extension rather than calling itself again.
        cancel(null)
    }

    // Publishes the reset event on the session's event flow.
    internal fun launchResetCollector() {
        launch {
            session.eventFlow().emit(SettingDefaults.ResetDefault)
        }
    }
}
