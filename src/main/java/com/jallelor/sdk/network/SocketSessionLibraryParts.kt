package com.jallelor.sdk.network

import A6.x_2
import D8.B_2
import D8.J_2
import D8.K_2
import D8.L_2
import D8.N_2
import D8.V_2
import D8.W_2
import H8.c_2
import I8.i_2
import R8.d_2
import R8.e_2
import com.google.android.gms.internal.measurement.J1_2
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import okio.ByteString

// OkHttp's OkHttpClient.newWebSocket and RealWebSocket.send, which R8 inlined into SocketSession
// (RealWebSocket internals under shrunk names), moved out unchanged: SocketSession now calls the
// public API they implement. Kept out of the build (named in README.md).
internal class SocketSessionLibraryParts(private val client: K_2, private val request: N_2) {
    private lateinit var webSocket: V_2

    fun connect(listener: W_2) {
        val socket = d_2(c_2.i, request, listener, Random(), client.B, client.C)
        val httpClient = client
        // This extension header is added further down, so a caller-supplied one is rejected
        // through socket.c and no call is made.
        if (request.a("Sec-WebSocket-Extensions") != null) {
            socket.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null)
        }else{
            // Copies the client configuration into a new builder
            val builder = J_2()
            builder.a = httpClient.a
            builder.b = httpClient.b
            builder.c.addAll(httpClient.c)
            builder.d.addAll(httpClient.d)
            builder.e = httpClient.e
            builder.f = httpClient.f
            builder.g = httpClient.g
            builder.h = httpClient.h
            builder.i = httpClient.i
            builder.j = httpClient.j
            builder.k = httpClient.k
            builder.l = httpClient.l
            builder.m = httpClient.m
            builder.n = httpClient.n
            builder.o = httpClient.o
            builder.p = httpClient.p
            builder.q = httpClient.q
            builder.r = httpClient.r
            builder.s = httpClient.s
            builder.t = httpClient.t
            builder.u = httpClient.u
            builder.v = httpClient.v
            builder.w = httpClient.w
            builder.x = httpClient.x
            builder.y = httpClient.y
            builder.z = httpClient.z
            builder.A = httpClient.A
            builder.B = httpClient.B
            builder.C = httpClient.C
            builder.D = httpClient.D
            builder.e = x_2(B_2.b, 9)
            // A mutable copy lets SPDY_3 be removed without altering d_2.x.
            val protocols = d_2.x.toMutableList()
            require(L_2.H2_PRIOR_KNOWLEDGE in protocols || L_2.HTTP_1_1 in protocols) { "protocols must contain h2_prior_knowledge or http/1.1: $protocols" }
            require(L_2.H2_PRIOR_KNOWLEDGE !in protocols || protocols.size <= 1) { "protocols containing h2_prior_knowledge cannot use other protocols: $protocols" }
            require(L_2.HTTP_1_0 !in protocols) { "protocols must not contain http/1.0: $protocols" }
            require(null !in (protocols as List<L_2?>)) { "protocols must not contain null" }
            protocols.remove(L_2.SPDY_3)
            if (protocols != builder.t) {
                builder.D = null
            }
            // Stored unmodifiable so later changes to protocols cannot reach the new client.
            builder.t = Collections.unmodifiableList(protocols)
            val newClient = K_2(builder)
            val requestBuilder = request.b()
            requestBuilder.b("Upgrade", "websocket")
            requestBuilder.b("Connection", "Upgrade")
            requestBuilder.b("Sec-WebSocket-Key", socket.f)
            requestBuilder.b("Sec-WebSocket-Version", "13")
            requestBuilder.b("Sec-WebSocket-Extensions", "permessage-deflate")
            val request = requestBuilder.a()
            val call = i_2(newClient, request, true)
            socket.g = call
            call.e(J1_2(21, socket, request))
        }
        this.webSocket = socket
    }

    fun sendBinary(payload: ByteArray) {
        val socket = webSocket as d_2
        val bytes = ByteString.a_2.d(ByteString.d, payload)
        // Check and update of p happen under one lock so concurrent senders cannot both pass the
        // size limit.
        synchronized(socket) {
            // Once t or q is set, payloads are discarded without error.
            if (!socket.t && !socket.q) {
                val queueSize = socket.p
                val data = bytes.a
                // Closes the socket when the outgoing queue would exceed 16 MiB
                if (data.size + queueSize > 16777216L) {
                    socket.b(1001, null)
                } else {
                    socket.p = queueSize + data.size
                    socket.o.add(e_2(bytes))
                    socket.h()
                }
            }
        }
    }
}
