package com.jallelor.sdk.network

import okhttp3.OkHttpClient as K_2
import okhttp3.Request as N_2
import okhttp3.WebSocket as V_2
import okhttp3.WebSocketListener as W_2
import okio.ByteString

internal class SocketSession(private val client: K_2, private val request: N_2) {
    private lateinit var webSocket: V_2

    companion object

    fun connect(listener: W_2) {
        // OkHttp's newWebSocket: it rejects a caller-supplied Sec-WebSocket-Extensions header,
        // offers permessage-deflate and connects over HTTP/1.1 (see SocketSessionLibraryParts).
        val socket = client.newWebSocket(request, listener)
        // Assigned on both paths, so close and sendBinary still work on a socket whose request was
        // rejected.
        this.webSocket = socket
    }


    fun close(reason: String?) {
        // 1000 is the WebSocket normal-closure status code.
        val success = webSocket.close(1000, reason)
        // newWebSocket shares this dispatcher with the client it builds, so this stops its threads too.
        client.dispatcher.executorService.shutdown()
        "Stopped websocket client gracefull: $success"
    }

    fun sendBinary(payload: ByteArray) {
        // RealWebSocket.send: discarded once closing or failed; closes the socket (1001) when
        // the outgoing queue would exceed 16 MiB.
        webSocket.send(ByteString.of(*payload))
    }
}
