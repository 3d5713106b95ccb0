package com.jallelor.sdk.control

import com.jallelor.sdk.PayloadSource

/**
 * Handles dispatching tokens.
 */
object Dispatch {
    // Counters driving the parity checks in dispatch.
    private var seedA: Int = 0
    private var seedB: Int = 1

    init {
        // With seedA at 0 this is (97 shl 1) - 97 = 97, so seedB starts at 97.
        seedB = (((seedA or 0x61) shl 1) - (seedA xor 0x61)) % 128
    }

    /**
     * Send a new token to be dispatched as a new emission.
     */
    @JvmStatic
    fun dispatch(messageStream: Int) {
        // seedA stays 0, so first is 9 and odd, and the emit below runs once.
        val first = seedA + 9
        seedB = first % 128
        if (first % 2 == 0) {
            val state = PayloadSource.current()!!
            state.readyStream.tryEmit(messageStream)
            throw NullPointerException()
        }
        val state = PayloadSource.current()!!
        state.readyStream.tryEmit(messageStream)
        // second is 91, odd, so no exception follows the emit.
        val second = seedA + 91
        seedB = second % 128
        if (second % 2 == 0) {
            throw NullPointerException()
        }
    }
}
