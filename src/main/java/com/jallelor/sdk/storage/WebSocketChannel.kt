/*
 * Exposes an OkHttp WebSocket session as a SecureStore. store sends raw bytes as a binary frame,
 * and connect installs a listener that turns socket events into StoreListener calls: open becomes
 * onStart, closing becomes onError, closed becomes onStop, failure becomes onResult and binary
 * messages become onData. The connected flag is set only from onOpen and cleared only by
 * disconnect. Both the companion and the anonymous listener update rolling counters at each step.
 */
package com.jallelor.sdk.storage

import android.content.Context
import androidx.lifecycle.Z_2
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.errors.PinnedClientFactory
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.network.SocketSession
import com.jallelor.sdk.utils.CoroutineUtils
import events.EventTypes
import okhttp3.Response
import okio.ByteString
import okhttp3.WebSocket as SocketConnection
import okhttp3.WebSocketListener as SocketListener

internal class WebSocketChannel(endpoint: String, context: Context, config: CaptureConfig.Config) : SecureStore {
    private var connected = false
    private lateinit var listener: SecureStore.StoreListener
    /**
     * Created once at construction, so every send, connect and close on this channel goes through
     * this single session.
     */
    private val session: SocketSession = PinnedClientFactory.createSession(endpoint, context, config)

    companion object {
        // Rolling counters updated on every call; some calls fail depending on their parity
        private var state = 0
        private var pendingState = 1

        // onOpen calls this with the outer channel because `this` inside the anonymous listener is
        // the listener, not the channel.
        private fun markConnected(channel: WebSocketChannel) {
            pendingState = (state + 59) % 128
            channel.connected = true
            val next = state + 83
            pendingState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Forwards the array unchanged and does not check the connected flag first.
     */
    override fun store(bytes: ByteArray) {
        state = (pendingState + 45) % 128
        session.sendBinary(bytes)
        val current = pendingState
        state = Z_2.z(current and 0x75, (current or 0x75).inv(), 1, 128)
    }

    fun isConnected(): Boolean {
        // The flag is read before the counters move, so the value returned is the one current on
        // entry.
        val result = connected
        val next = state + 27
        pendingState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    fun connect(listener: SecureStore.StoreListener) {
        this.listener = listener
        val channel = this
        // Inside this object, unqualified state and pendingState refer to its own fields, which
        // shadow the companion counters.
        session.connect(object : SocketListener() {
            private var state = 0
            private var pendingState = 1

            override fun onOpen(webSocket: SocketConnection, response: Response) {
                this.pendingState = (state + 57) % 128
                super.onOpen(webSocket, response)
                // Runs before listener.onStart, so isConnected is already true when the listener
                // is told the socket opened.
                markConnected(channel)
                CoroutineUtils.tag(this)
                listener.onStart()
                val current = pendingState
                this.state = EventTypes.combine((current or 0x4c) shl 1, current xor 0x4c, -1, 128)
            }

            override fun onClosed(webSocket: SocketConnection, code: Int, reason: String) {
                this.pendingState = (state + 43) % 128
                super.onClosed(webSocket, code, reason)
                CoroutineUtils.tag(this)
                listener.onStop()
                this.pendingState = (state + 121) % 128
            }

            override fun onClosing(webSocket: SocketConnection, code: Int, reason: String) {
                this.state = (pendingState + 37) % 128
                super.onClosing(webSocket, code, reason)
                // The peer's close reason reaches the listener as an error, ahead of the onStop
                // that onClosed sends.
                listener.onError(reason)
                this.pendingState = (state + 125) % 128
            }

            override fun onFailure(webSocket: SocketConnection, t: Throwable, response: Response?) {
                this.state = (pendingState + 35) % 128
                // Starts as an empty string and is replaced only by a non-null t.message. The `!!`
                // at the onResult call therefore never sees null.
                var msg: String? = ""
                super.onFailure(webSocket, t, response)
                CoroutineUtils.tag(this)
                "Failure: ${t.localizedMessage}"
                if (t.message == null) {
                    val current = state
                    this.pendingState = Z_2.z(current xor 0x23, ((current and 0x23) shl 1).inv(), 1, 128)
                } else {
                    val next = pendingState + 85
                    this.state = next % 128
                    msg = t.message
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                }

                // The failure is logged, and then the same text is passed to the listener.
                IPLog.error(CoroutineUtils.tag(this), "Error: $msg")
                listener.onResult(msg!!)
                this.pendingState = (state + 57) % 128
            }

            override fun onMessage(webSocket: SocketConnection, bytes: ByteString) {
                val next = pendingState + 7
                this.state = next % 128
                super.onMessage(webSocket, bytes)
                // Only binary frames arrive here, because text frames go to the String overload,
                // which this listener does not override.
                val data = bytes.toByteArray()
                if (next % 2 != 0) {
                    listener.onData(data)
                    throw NullPointerException()
                }
                listener.onData(data)
            }
        })
        val next = pendingState + 113
        state = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    fun disconnect(reason: String?) {
        pendingState = (state + 49) % 128
        // Cleared before the close call, so isConnected reads false even before onClosed reaches
        // the listener.
        connected = false
        session.close(reason)
        state = (pendingState + 101) % 128
    }
}
