package com.jallelor.sdk.finallyaction

import android.content.Context
import com.jallelor.sdk.Actor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.IdleScope
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.Resettable
import com.jallelor.sdk.frame.ResultListener
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.session.Transformer
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2
import kotlinx.coroutines.flow.MutableStateFlow as e0_2

/**
 * Dispatchers default to U_2.b, and callers may pass their own.
 */
class FlowStates(
    context: Context,
    private val session: StreamProvider,
    pictureBase64: String,
    processingScope: ProcessingScope,
    idleScope: IdleScope,
    signingKeyHolder: SigningKeyHolder,
    startable: Startable,
    resettable: Resettable,
    assuranceInfo: AssuranceInfo,
    resultListener: ResultListener,
    sampleLoader: SampleLoader,
    transformer: Transformer,
    private val dispatchers: CoroutineDispatcher = U_2.b
) : BaseCoroutineScope(), Cancellable {

    // Marks the flow as canceled, then forwards the actor in a cancel message.
    private suspend fun handleEvent(event: Actor) {
        // This runs on this scope before anything is emitted, so the Canceled state and the cancel
        // message both follow it.
        CoroutineUtils.onCancel(this)
        emitJson(ConnectionState.Canceled)
        // The cancel message carries the actor that triggered the cancel, so the receiver can tell
        // who canceled.
        session.messageFlow().emit(Message2.SendClaimCanceled(event))
    }

    /**
     * The Error connection state is sent before the exception reaches the state flow, so anything
     * reading the JSON stream sees the failure first.
     */
    private suspend fun emitError(e: JalleLorException) {
        emitJson(ConnectionState.Error)
        (session.stateFlow() as e0_2).h(JalleLorState.Error(e))
    }

}
