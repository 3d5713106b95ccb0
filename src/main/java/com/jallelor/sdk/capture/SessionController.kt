package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.Actor
import com.jallelor.sdk.callbacks.IndexListener
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.errors.SocketClient
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.Outcome2
import com.jallelor.sdk.frame.Resettable
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The streamer: sends what the claim asks (the messages stream, through SessionEventHandler) over
 * its socket client, and reports what the client says as outcomes. The state stream's values go to
 * the client's status.
 */
@Suppress("UNCHECKED_CAST")
class SessionController(
    context: Context,
    apiKey: String,
    endpoint: String,
    config: CaptureConfig.Config,
    messages: Flow<*>,
    private val outcomes: MutableSharedFlow<*>,
    states: Flow<*>,
    indexListener: IndexListener,
) : BaseCoroutineScope(), Resettable, SocketClient.Callbacks {

    val socketClient = SocketClient(context, endpoint, apiKey, config, indexListener, this)

    /** The messages in the order they are sent; a null stops the streamer once those before it are sent. */
    val _messageCollector = MutableSharedFlow<Message2?>(extraBufferCapacity = Int.MAX_VALUE)

    /** Also told what the socket client reports (a launcher's listener), after the session is. */
    @Volatile
    var observer: SocketClient.Callbacks? = null

    /** Set once the claim aborted, so the socket closing after it is not reported as a lost connection. */
    private var abortCause: JalleLorException? = null

    init {
        launch { _messageCollector.collect(SessionEventHandler(this@SessionController, this@SessionController)) }
        launch { (messages as Flow<Message2>).collect(PublicEventCollector(this@SessionController)) }
        launch { (states as Flow<Int?>).collect(IntFlowCollector(this@SessionController)) }
    }

    suspend fun handleOutcome(outcome: Outcome2) {
        (outcomes as MutableSharedFlow<Outcome2>).emit(outcome)
    }

    private fun report(outcome: Outcome2) {
        launch { handleOutcome(outcome) }
    }

    fun dispatchEdgeAbort(cause: JalleLorException) {
        abortCause = cause
    }

    /** Stops the streamer after the messages already queued are sent. */
    override fun reset() {
        _messageCollector.tryEmit(null)
    }

    override fun onConnecting() {
        IPLog.d(logTag(), "Connecting")
        observer?.onConnecting()
    }

    override fun onConnected() = report(Outcome2.Streaming).also { observer?.onConnected() }

    override fun onCompleted() = report(Outcome2.Stopped).also { observer?.onCompleted() }

    override fun onResult(result: CaptureResult) = report(Outcome2.Retry(result)).also { observer?.onResult(result) }

    override fun onError(exception: JalleLorException) = report(Outcome2.Failed(exception)).also { observer?.onError(exception) }

    override fun onDisconnected() = report(if (abortCause != null) Outcome2.Closed else Outcome2.Disconnected).also { observer?.onDisconnected() }

    override fun onProgress(value: Double) {
        IPLog.d(logTag(), "Progress $value")
        // Guess: the server's progress goes to the claim beside the session reply and the verdict
        // (its graph turns a progress amount into the Processing state).
        report(Outcome2.Retry(value))
        observer?.onProgress(value)
    }

    override fun onAborted() = report(Outcome2.Closed).also { observer?.onAborted() }

    override fun onFaceSource(frameData: FaceSource) = report(Outcome2.Retry(frameData)).also { observer?.onFaceSource(frameData) }

    companion object {
        /** The text a cancel is reported with: who cancelled. */
        fun cancelerText(canceler: Actor): String = canceler.name

        /** The text an abort is reported with: its reason, or its message when it has none. */
        fun causeMessage(cause: JalleLorException): String? = cause.reason ?: cause.message
    }
}
