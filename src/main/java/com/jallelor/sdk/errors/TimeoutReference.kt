/*
 * Wraps SocketClient.onTimeout as a one-argument bound function reference. invoke casts its
 * argument to String? and calls onTimeout, which forwards to SocketClient.accessOnTimeout with the
 * bound receiver. The counters live in the companion, so every instance shares them.
 */
package com.jallelor.sdk.errors

import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to SocketClient.onTimeout(String).
internal class TimeoutReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, SocketClient::class.java, "onTimeout", "onTimeout(Ljava/lang/String;)V", 0), (Any?) -> Any? {
    override fun invoke(str: Any?) {
        val i = importSeed
        val i1 = i and 0x25
        // Reduces to importSeed + 37; from the initial 1 that gives 38, which is even, so no
        // exception is thrown.
        val i2 = (((i xor 0x25) or i1) shl 1) - (-((i or 0x25) and i1.inv())).inv() - 1
        staticSeed = i2 % 128
        val i3 = i2 % 2
        onTimeout(str as String?)
        if (i3 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var importSeed: Int = 1
        private var staticSeed: Int = 0
    }

    fun onTimeout(str: String?) {
        val i = staticSeed
        val i1 = i and 0x5b
        val i2 = -(-(i or 0x5b))
        importSeed = ((i1 and i2) + (i2 or i1)) % 128
        SocketClient.accessOnTimeout(receiver as SocketClient, str)
        val i3 = importSeed
        val i4 = i3 and 0x55
        val i5 = (i3 xor 0x55) or i4
        val i6 = (i4 and i5) + (i5 or i4)
        staticSeed = i6 % 128
        // This check runs only after accessOnTimeout has already completed.
        if (i6 % 2 != 0) {
            throw NullPointerException()
        }
    }
}
