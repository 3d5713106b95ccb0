/*
 * Builds the OkHttp client and first request for a socket session. createSession asks
 * createBuilder for a builder, applies the configured timeout in seconds, builds the client and
 * pairs it with a request for the same URL. createBuilder gathers the endpoint hosts from the
 * config and hands them, with the host parsed from the URL, to createPinnedBuilder, or else
 * returns a bare builder. Shared seed counters are rewritten at each step, and certain parities
 * raise NullPointerException or ArithmeticException.
 */
package com.jallelor.sdk.errors

import okhttp3.OkHttpClient.Builder as J_2
import okhttp3.OkHttpClient as K_2
import okhttp3.Request.Builder as M_2
import okhttp3.Request as N_2
import android.content.Context
import androidx.lifecycle.Z_2
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.network.SocketSession
import com.jallelor.sdk.pinning.CertificatePinner
import java.util.concurrent.TimeUnit

object PinnedClientFactory {
    private var staticSeed: Int = 0
    private var importSeed: Int = 1

    // Integrity counters: some parity states throw.
    init {
        // From staticSeed 0 this gives 202 - 101 = 101, which is odd, so loading passes and
        // importSeed starts at 101.
        val seed = staticSeed
        val next = ((seed or 0x65) shl 1) - (seed xor 0x65)
        importSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    private fun createPinnedBuilder(str: String, set: Set<String>): J_2 {
        val builder = J_2()
        val pinner = CertificatePinner.buildPinner(CertificatePinner.CertificatePin(HostParser.extractHost(str), set))
        // A changed pinner invalidates the builder's cached route data.
        builder.certificatePinner(pinner)
        val i = staticSeed
        val i1 = (i xor 0x19) + ((i and 0x19) shl 1)
        importSeed = i1 % 128
        if (i1 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return builder
    }

    @JvmStatic
    private fun createBuilder(str: String, configVar: CaptureConfig.Config): J_2 {
        val endpoints: Iterable<CaptureConfig.Endpoint> = configVar.pins()
        // Presizes the list to the endpoint count when it is known, otherwise to 10.
        val hosts = ArrayList<String>(if (endpoints is Collection<*>) endpoints.size else 10)
        val iterator = endpoints.iterator()
        val i = staticSeed
        importSeed = Z_2.z((i or 0x6e) shl 1, i xor 0x6e, 1, 128)
        while (iterator.hasNext()) {
            val seed = staticSeed
            // Equals seed + 107; with staticSeed 0 that is odd, so each endpoint's host is added
            // without throwing.
            val next = (seed and 0x6c) + (seed or 0x6c) - 1
            importSeed = next % 128
            if (next % 2 == 0) {
                hosts.add(iterator.next().host())
                throw NullPointerException()
            }
            hosts.add(iterator.next().host())
        }
        // Duplicate hosts collapse here, and an empty set always takes the bare-builder path.
        val set = hosts.toSet()
        val nonEmpty = !set.isEmpty()
        var usePins = 0
        if (!nonEmpty) {
            val i2 = importSeed
            staticSeed = Z_2.z(i2 xor 0x35, ((i2 and 0x35) shl 1).inv(), 1, 128)
        } else {
            val i2 = importSeed
            // Equals importSeed + 53; usePins is set only for a non-empty set when this sum is
            // even.
            val i3 = (i2 and 0x35) + (i2 or 0x35)
            staticSeed = i3 % 128
            if (i3 % 2 == 0) {
                usePins = 1
            }
        }
        if ((usePins xor 1) != 1) {
            val i2 = staticSeed
            // Reduces to staticSeed + 13.
            val i3 = -2 - (((i2 or 0xe) shl 1) - (i2 xor 0xe)).inv()
            importSeed = i3 % 128
            if (i3 % 2 == 0) {
                createPinnedBuilder(str, set)
                throw NullPointerException()
            }
            return createPinnedBuilder(str, set)
        }
        val builder = J_2()
        val i2 = importSeed
        val i3 = i2 and 0x75
        // Reduces to importSeed + 117; an odd result throws.
        val i4 = i3 - ((i2 xor 0x75) or i3).inv() - 1
        staticSeed = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
        return builder
    }

    @JvmStatic
    private fun buildRequest(str: String): N_2 {
        val requestBuilder = M_2()
        // OkHttp's url() rejects a malformed URL with IllegalArgumentException before any session
        // is made.
        requestBuilder.url(str)
        val request = requestBuilder.build()
        val i = importSeed
        val i1 = i and 0x5b
        val i2 = (i xor 0x5b) or i1
        staticSeed = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
        return request
    }

    internal fun createSession(str: String, context: Context, configVar: CaptureConfig.Config): SocketSession {
        val builder = createBuilder(str, configVar)
        // Applied after createBuilder, so the timeout holds on both the pinned and the bare path.
        builder.connectTimeout(configVar.timeout(), TimeUnit.SECONDS)
        val client = builder.build()
        val session = SocketSession(client, buildRequest(str))
        val i = staticSeed
        val i1 = i and 0x63
        val i2 = ((i or 0x63) and i1.inv()) + (i1 shl 1)
        importSeed = i2 % 128
        if (i2 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return session
    }
}
