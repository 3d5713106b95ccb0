/*
 * Sends encoded requests and matches replies to their callbacks for one session. sendRequest takes
 * a tracking id from the FrameTracker counter, registers an optional result callback under that id
 * and arms the watchdog, then encodes and stores the payload. Incoming bytes pass through
 * uploadData to the dispatcher, whose RefPacket handler (installed in init) calls
 * completeCallback. The watchdog stays armed while any callback is pending and is cancelled once
 * none remain.
 */
package com.jallelor.sdk.bridge

import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.double_.Payload
import com.jallelor.sdk.double_.Packet.RefPacket
import com.jallelor.sdk.callbacks.IndexListener
import com.jallelor.sdk.session2.ChunkBuffer
import com.jallelor.sdk.session2.MessageDispatcher
import com.jallelor.sdk.session2.TimeoutScheduler
import com.jallelor.sdk.transport.FrameEncoder
import com.jallelor.sdk.transport.TokenProvider
import com.jallelor.sdk.storage.SecureStore

internal class SessionController(
    config: CaptureConfig.Config,
    private val messageCallback: (String?) -> Unit,
    private val transport: FrameEncoder,
    private val encoder: TokenProvider,
    private val sender: MessageDispatcher,
) {

    private val payloadCipher = ChunkBuffer()
    private val stats = FrameTracker()
    private val pendingCallbacks = HashMap<Int, ((RefPacket) -> Unit)>()
    /**
     * The configured timeout is multiplied by 1000 for the millisecond parameter, so 30 becomes
     * 30000.
     */
    private val watchdog = TimeoutScheduler(timeoutMs = config.timeout * 1000)

    val maxRetries = 5
    val timestamp: Long
        get() = payloadCipher.timestamp

    private var lastError: String? = null
    /**
     * Count over level, halved: count 8 and level 4 give 8 / 4.0 * 0.5 = 1.0; a zero level yields
     * infinity or NaN instead of throwing.
     */
    val successRate get() = stats.count / stats.level.toDouble() * 0.5
    val averageLatency get() = stats.scale
    val count: Int get() = stats.index

    init {
        sender.getHandlers()[RefPacket::class] = { packet ->
            val refPacket = packet as RefPacket
            completeCallback(refPacket)
        }
    }

    fun sendRequest(
        payload: Payload,
        secureStore: SecureStore,
        callback: IndexListener?,
        onResult: ((RefPacket) -> Unit)?,
        error: (Exception) -> Unit
    ) {
        // The same id is passed to encode, so a reply carrying it can find the callback registered
        // below.
        val trackingId = stats.counter.incrementAndGet()

        onResult?.let {
            registerCallback(trackingId, it)
            // The token is resolved only when a result callback exists, and is what the watchdog
            // later reports on timeout.
            setLastError(encoder.resolveToken(payload))
        }

        try {
            val data = transport.encode(payload, trackingId)
            secureStore.store(data)
            // Without a listener the method ends after storing; otherwise the encoded byte count
            // is reported.
            callback ?: return
            callback.onIndexChanged(data.size)
        } catch (e: Exception) {
            error(e)
        }
    }

    fun uploadData(data: ByteArray, onError: (Exception) -> Unit) {
        try {
            val decoded = transport.decode(data)
            sender.dispatch(decoded)
        } catch (error: Exception) {
            onError(error)
        }
    }

    fun encodePayload(
        data: ByteArray,
        finalChunk: Boolean,
        token: String
    ): ByteArray = payloadCipher.finishChunk(data, finalChunk, token)

    private fun registerCallback(id: Int, callback: (RefPacket) -> Unit) {
        pendingCallbacks[id] = callback
        startWatchdog()
    }

    fun startWatchdog() {
        // On timeout, report the last resolved value to the message callback
        watchdog.schedule { messageCallback(lastError) }
    }

    fun resetWatchdog() {
        watchdog.cancelTimer()
    }

    fun resetStats() {
        stats.advanceIndex()
    }

    fun flushStats() {
        stats.advanceCount()
    }

    private fun completeCallback(result: RefPacket) {
        // The packet's size field is the tracking-id key; an unknown id gives a null callback, yet
        // the watchdog is still re-evaluated.
        val cb = pendingCallbacks[result.size]
        pendingCallbacks.remove(result.size)

        if (pendingCallbacks.isEmpty()) {
            resetWatchdog()
        } else {
            // Re-arming restarts the full timeout for the callbacks still waiting.
            startWatchdog()
        }

        cb?.invoke(result)
    }

    fun setProgress(progress: Int) {
        // Dividing by 100.0 keeps the fraction, so 75 becomes 0.75.
        stats.scale = progress / 100.0
    }

    fun setStatus(status: Int) {
        stats.level = status
    }

    private fun setLastError(error: String?) {
        lastError = error
    }

    private var sessionIndex = 0
    private var bytesSent = 0L

    /** The index of the video segment being sent; it moves on after each segment's last frame. */
    fun getSessionIndex(): Int = sessionIndex

    fun addBytes(size: Int) {
        bytesSent += size
    }

    fun markLastFrame() {
        sessionIndex++
    }

    fun adjustClock(offset: Long) {
        // Shifts the buffer's clock, which the timestamp property reads back.
        payloadCipher.timestamp += offset
    }
}
