/*
 * Serves as a packet callback that only updates two shared counters and calls
 * SocketClient.getTag(); it never reads the packet. invoke updates stateImport and runs
 * handleEvent, then rewrites staticSeed from the stateImport that handleEvent left. Each call
 * therefore starts from the previous call's state, and a call may throw NullPointerException when
 * a computed value has the checked parity.
 */
package com.jallelor.sdk.errors

import com.jallelor.sdk.double_.Packet

// Packet callback; the packet itself is not used.
internal object EventLambda : (Packet.RefPacket) -> Unit {
    private var stateImport = 1
    private var staticSeed = 0

    // Integrity counters: some parity states throw.
    init {
        // Starting from stateImport 1, the result is (1 xor 91) + 2 = 92, so staticSeed becomes 92
        // and, being even, no exception is thrown.
        val seed = stateImport
        val next = (seed xor 0x5b) + ((seed and 0x5b) shl 1)
        staticSeed = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun handleEvent(packet: Packet.RefPacket) {
        val i = staticSeed
        val i1 = i and 0x65
        val i2 = (i xor 0x65) or i1
        val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
        stateImport = i3 % 128
        val i4 = i3 % 2
        SocketClient.getTag()
        if (i4 == 0) {
            throw NullPointerException()
        }
        val i5 = staticSeed
        val i6 = i5 and 0x5d
        val i7 = ((i5 xor 0x5d) or i6) shl 1
        val i8 = -((i5 or 0x5d) and i6.inv())
        val i9 = (i7 xor i8) + ((i8 and i7) shl 1)
        stateImport = i9 % 128
        if (i9 % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(packet: Packet.RefPacket) {
        val i = staticSeed
        val i1 = ((i or 0x1f) shl 1) - ((0x1f and i.inv()) or (i and 0x1f.inv()))
        stateImport = i1 % 128
        val i2 = i1 % 2
        handleEvent(packet)
        if (i2 == 0) {
            throw NullPointerException()
        }
        val i3 = stateImport
        staticSeed = ((i3 xor 0x31) + ((i3 and 0x31) shl 1)) % 128
    }
}
