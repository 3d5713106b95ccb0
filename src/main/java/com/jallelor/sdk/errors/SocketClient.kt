/*
 * Runs one capture session over a socket channel. connect() opens the channel, and incoming bytes
 * go through handleBinary to the SessionController. Its MessageDispatcher picks a handler by
 * packet class: flagged packets carry results, text packets carry server aborts and int packets
 * carry progress. Outgoing session info, measurements, JSON, text and frames all pass through
 * sendRequest, which fires a reflectively resolved metric event before handing the payload to the
 * controller. sendFrame must configure the SessionState before uploadFrame reads its camera map.
 * Outcomes reach the host only through Callbacks.
 */
package com.jallelor.sdk.errors

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.jallelor.sdk.ResultStore
import com.jallelor.sdk.base.Measurement
import com.jallelor.sdk.bridge.SessionController
import com.jallelor.sdk.callbacks.IndexListener
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.capture.CaptureFeature
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.CoreHelper
import com.jallelor.sdk.core.FrameMetadata
import com.jallelor.sdk.core.MetricEvent
import com.jallelor.sdk.core.ReflectionHelper
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.frame.FrameType
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.double_.Packet
import com.jallelor.sdk.messages.ParseResult
import com.jallelor.sdk.double_.Payload
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.policy.BackoffPolicy
import com.jallelor.sdk.policy.ReconnectPolicy
import com.jallelor.sdk.session2.ErrorChecker
import com.jallelor.sdk.session2.MessageDispatcher
import com.jallelor.sdk.session2.NamedKeyHolder
import com.jallelor.sdk.session2.SessionState
import com.jallelor.sdk.session2.TimeoutGuard
import com.jallelor.sdk.session2.UtcTime
import com.jallelor.sdk.websocket.SocketChannel
import com.jallelor.sdk.storage.WebSocketChannel
import org.json.JSONObject
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Property initializers run in declaration order, so settings must stay above session, because
 * buildPath reads the token from settings while session is being built.
 */
class SocketClient(
    private val context: Context,
    path: String,
    token: String,
    config: CaptureConfig.Config,
    private val callbacks: IndexListener,
    private val listener: Callbacks
) {
    /**
     * onError receives NetworkException, ServerException or UnexpectedErrorException from this
     * class, and onProgress always receives the value of getScale().
     */
    interface Callbacks {
        fun onConnecting()
        fun onConnected()
        fun onCompleted()
        fun onResult(result: CaptureResult)
        fun onError(exception: JalleLorException)

        // Handle disconnection
        fun onDisconnected()

        fun onProgress(value: Double)
        fun onAborted()
        fun onFaceSource(frameData: FaceSource)
    }

    /**
     * Holds the token that is used for the channel URL, the info JSON, every CaptureResult and
     * frame encoding.
     */
    private val settings = NamedKeyHolder(token, config)

    private val session = WebSocketChannel(buildPath(path), context, config)

    private val frameSender = SessionState()

    /**
     * Each handler casts the packet back to the class it is keyed by, so a key and its lambda must
     * stay paired. reportTimeout is the controller's timeout hook.
     */
    private val connection = SessionController(
        config,
        ::reportTimeout,
        ReconnectPolicy(context),
        BackoffPolicy(),
        MessageDispatcher(
            hashMapOf(
                Packet.FlaggedPacket::class to { packet: Packet -> handleSessionStart(packet as Packet.FlaggedPacket) },
                Packet.TextPacket::class to { packet: Packet -> handleEdgeAbort(packet as Packet.TextPacket) },
                Packet.IntPacket::class to { packet: Packet -> handleDataReceived(packet as Packet.IntPacket) }
            )
        )
    )

    /**
     * Once checkSession starts it, expiry closes the channel through disconnect with no reason
     * message.
     */
    private val heartbeat = TimeoutGuard { disconnect(null) }

    fun updateState(state: Int) {
        connection.setStatus(state)
    }

    /**
     * Starts the heartbeat only if none is pending and the channel is connected, so a second
     * result does not restart a running guard.
     */
    private fun checkSession() {
        if (heartbeat.isPending()) return
        if (!session.isConnected()) return
        heartbeat.start()
    }

    /**
     * Returns silently when not connected. Otherwise it stores the request token, fires the metric
     * event and sends the session info, and the reply decides between onFaceSource and onError.
     */
    fun startClient(request: AssuranceInfo) {
        if (!session.isConnected()) return
        CoreHelper.saveToken(context, request.getToken())
        // The event target is resolved reflectively and cached by key
        try {
            val methodCache = ReflectionHelper.methodCache
            var method = methodCache[-1165876702]
            if (method == null) {
                method = (ReflectionHelper.resolveClass(
                    31 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    View.MeasureSpec.getMode(0).toChar(),
                    154 - View.getDefaultSize(0, 0)
                ) as Class<*>).getMethod("for", MetricEvent::class.java)
                methodCache[-1165876702] = method
            }
            (method as Method).invoke(null, MetricEvent.AND7)
        } catch (e: Throwable) {
            // Method.invoke wraps the target's exception in InvocationTargetException, so
            // rethrowing the cause surfaces the real error and stops startClient before anything
            // is sent.
            throw e.cause ?: e
        }
        val infoPayload = ProtoJsonConverter.buildInfoJson(context, settings.getToken(), request.getDeviceInfo())

        // A successful parse reaches both the host and ResultStore, and a failure goes to onError.
        // Any other ParseResult is ignored.
        sendRequest(Payload.SessionJson(request, infoPayload)) { response ->
            val result = ParseResult.parse(context, response.body)
            if (result is ParseResult.Success) {
                listener.onFaceSource(result.source)
                ResultStore.save(result.source)
            } else if (result is ParseResult.Failure) {
                listener.onError(result.error)
            }
        }
    }

    /**
     * Must run before the first uploadFrame, which dereferences the configured camera map with !!.
     */
    fun sendFrame(camera: CameraController?, numFrames: Int) {
        frameSender.configure(camera, numFrames)
    }

    fun sendMessage(request: Measurement) {
        if (!session.isConnected()) return
        sendRequest(Payload.FrameWrapper(request), null)
    }

    /**
     * Holds the instance lock, so concurrent sendJson calls are serialised. The other senders take
     * no lock.
     */
    @Synchronized
    fun sendJson(json: JSONObject) {
        if (!session.isConnected()) return
        sendRequest(Payload.JsonPayload(json), null)
    }

    fun sendText(message: String?) {
        if (!session.isConnected()) return
        // Passes a no-op reply callback, where sendMessage and sendJson pass null.
        sendRequest(Payload.TextHolder(message)) {}
    }

    @SuppressLint("DefaultLocale")
    fun uploadFrame(
        bytes: ByteArray,
        timestamp: Long?,
        features: List<CaptureFeature>?,
        bounds: RectF?,
        label: String?,
        frameType: FrameType,
        metadata: FrameMetadata,
        isLast: Boolean
    ) {
        // Unlike the other senders, this throws instead of returning silently, so callers must
        // handle a closed channel.
        if (!session.isConnected()) {
            throw NetworkException(context, "Cannot send video (socket not connected)")
        }
        CoreHelper.saveFrame(context, bytes)
        val token = settings.getToken()
        val sessionIndex = connection.getSessionIndex()
        val camera = frameSender.getSupportComplexMap()!!
        val frameCount = frameSender.getVideoSource()
        // Frame numbers are one-based: with a count of 4, the next frame is numbered 5.
        val frameNumber = connection.count + 1
        val encoded = encodeFrame(bytes, isLast)
        val frameData = Payload.FrameData(
            token, sessionIndex, camera, frameCount, frameType, frameNumber, isLast,
            features, metadata, bounds, timestamp, label, encoded
        )
        // Byte totals are recorded before sending. resetStats runs as soon as sendRequest returns,
        // while flushStats runs later, when the reply arrives.
        connection.addBytes(bytes.size)
        if (isLast) {
            connection.markLastFrame()
        }
        try {
            val methodCache = ReflectionHelper.methodCache
            var method = methodCache[-1165876702]
            if (method == null) {
                method = (ReflectionHelper.resolveClass(
                    31 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    View.MeasureSpec.getSize(0) + 154
                ) as Class<*>).getMethod("for", MetricEvent::class.java)
                methodCache[-1165876702] = method
            }
            (method as Method).invoke(null, MetricEvent.AND6)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Each acknowledged frame pushes a fresh progress value, and only the last frame's reply
        // triggers onCompleted.
        sendRequest(frameData) {
            connection.flushStats()
            listener.onProgress(getScale())
            if (isLast) {
                listener.onCompleted()
            }
        }
        connection.resetStats()
    }

    /**
     * A failed encode prints its stack trace and is rethrown as UnexpectedErrorException, which
     * aborts uploadFrame before any stats are recorded.
     */
    private fun encodeFrame(bytes: ByteArray, isLast: Boolean): ByteArray {
        try {
            return connection.encodePayload(bytes, isLast, settings.getToken())
        } catch (e: EncodeException) {
            e.printStackTrace()
            throw UnexpectedErrorException(context, e)
        }
    }

    fun connect() {
        startConnection()
    }

    /**
     * Does nothing once the channel is closed, so a heartbeat expiry, onClosing and timeout can't
     * report onAborted twice. Guards are cancelled before the host is told and the channel closes.
     */
    private fun disconnect(message: String?) {
        if (!session.isConnected()) return
        heartbeat.cancel()
        connection.resetWatchdog()
        listener.onAborted()
        session.disconnect(message)
    }

    /**
     * An error packet becomes a ServerException carrying its label. Otherwise the result is
     * acknowledged with the current UTC millis and the packet index before the host sees it, and
     * then the heartbeat starts.
     */
    private fun handleSessionStart(packet: Packet.FlaggedPacket) {
        connection.resetWatchdog()
        if (ErrorChecker.isError(packet)) {
            reportServerError(packet.label)
            return
        }
        val result = CaptureResult(packet.flag, packet.label, settings.getToken())
        sendRequest(Payload.TimedIndex(UtcTime.currentUtcMillis(), packet.index), null)
        listener.onResult(result)
        checkSession()
    }

    /**
     * Progress packets start the watchdog, while result and abort packets reset it.
     */
    private fun handleDataReceived(packet: Packet.IntPacket) {
        connection.startWatchdog()
        connection.setProgress(packet.value)
        listener.onProgress(getScale())
    }

    /**
     * A server abort resets the watchdog and surfaces the text as a ServerException, but leaves
     * the channel open.
     */
    private fun handleEdgeAbort(packet: Packet.TextPacket) {
        connection.resetWatchdog()
        reportServerError(packet.text)
    }

    /**
     * Disconnects first, so the host gets onAborted before the timeout's onError.
     */
    private fun reportTimeout(message: String?) {
        disconnect(message)
        IPLog.w(TAG, "Socket timeout")
        listener.onError(NetworkException(context, "Socket timeout"))
    }

    private fun reportServerError(message: String?) {
        val exception = ServerException(context, message)
        listener.onError(exception)
    }

    /**
     * The controller decodes the raw bytes and dispatches them, and any decode failure reaches the
     * host as UnexpectedErrorException.
     */
    private fun handleBinary(bytes: ByteArray) {
        connection.uploadData(bytes) { exception: Exception ->
            listener.onError(UnexpectedErrorException(context, exception))
        }
    }

    // Send a request (with an optional response callback)
    private fun sendRequest(payload: Payload, callback: ((Packet.RefPacket) -> Unit)?) {
        // Runs on every request. The method is resolved once, cached under the same key as the
        // other call sites, and then reused, and invoke errors are unwrapped to their cause.
        try {
            val methodCache = ReflectionHelper.methodCache
            var method = methodCache[-1165876702]
            if (method == null) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                method = (ReflectionHelper.resolveClass(
                    31 - TextUtils.indexOf("", "", 0),
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    155 - globalActionKeyTimeout.sign
                ) as Class<*>).getMethod("for", MetricEvent::class.java)
                methodCache[-1165876702] = method
            }
            (method as Method).invoke(null, MetricEvent.AND8)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Send failures reach the host as UnexpectedErrorException instead of being thrown to the
        // caller.
        connection.sendRequest(payload, session, callbacks, callback) { exception: Exception ->
            listener.onError(UnexpectedErrorException(context, exception))
        }
    }

    private fun startConnection() {
        // onClosing routes through disconnect, so a server close also cancels the heartbeat and
        // reports onAborted, while onClosed only resets the watchdog.
        session.connect(object : SocketChannel.Listener {
            override fun onClosing(reason: String) {
                disconnect(reason)
            }

            override fun onOpen() {
                listener.onConnected()
            }

            override fun onClosed() {
                connection.resetWatchdog()
                listener.onDisconnected()
            }

            override fun onFailure(message: String) {
                val exception = NetworkException(context, message)
                exception.printStackTrace()
                listener.onError(exception)
            }

            override fun onMessage(bytes: ByteArray) {
                handleBinary(bytes)
            }
        })
        // Fires after the channel listener is installed.
        listener.onConnecting()
    }

    private fun buildPath(path: String): String {
        // The token becomes the last path segment: path "a/b" with token "t" gives "a/b/t".
        return "$path/${settings.getToken()}"
    }

    /**
     * Interpolates between the average latency and 1 by the success rate: with a rate of 0.5 and a
     * latency of 0.2, it gives 0.2 × 0.5 + 0.5 = 0.6. A rate of 0 returns the latency, and a rate
     * of 1 returns 1.
     */
    fun getScale(): Double {
        val successRate = connection.successRate
        val latency = connection.averageLatency
        return latency * (1.0 - successRate) + successRate
    }

    companion object {
        private val TAG = "\uD83D\uDD0C " + "char"

        /** The log tag, for the client's callback objects. */
        @JvmStatic
        fun getTag(): String = TAG

        /** Lets the timeout reference report a timeout on its client. */
        @JvmStatic
        internal fun accessOnTimeout(client: SocketClient, message: String?) = client.reportTimeout(message)
    }
}
