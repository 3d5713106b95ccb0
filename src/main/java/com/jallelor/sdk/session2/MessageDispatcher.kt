/*
 * Routes each packet to the handler stored for its exact runtime class and exposes the handler
 * map. dispatch rejects NoPacket and unregistered classes with an exception. Both methods advance
 * two counters shared by every instance and throw when a derived value has the wrong parity.
 */
package com.jallelor.sdk.session2

import androidx.lifecycle.Z_2
import com.jallelor.sdk.double_.Packet
import kotlin.reflect.KClass

/**
 * Dispatches incoming packets to the handler registered for their class.
 */
class MessageDispatcher(
    private val handlers: HashMap<KClass<out Packet>, (Packet) -> Unit>
) {

    /**
     * Dispatches the given packet to the corresponding handler.
     */
    fun dispatch(response: Packet) {
        flowParity = (flowCounter + 49) % 128
        if (response !is Packet.NoPacket) {
            val seed = flowCounter
            flowParity = (((seed or 0x65) shl 1) - (seed xor 0x65)) % 128
            // Lookup uses the exact runtime class, so a subclass of a registered packet type does
            // not match its parent's handler.
            if (handlers.containsKey(response::class)) {
                val handler = handlers[response::class]
                if (handler != null) {
                    val current = flowCounter
                    val both = current and 0x1d
                    val either = (current xor 0x1d) or both
                    // Reduces to current + 29; the handler runs before the parity check, so its
                    // effects remain even when the call then throws.
                    val next = (both and either) + (either or both)
                    flowParity = next % 128
                    val parity = next % 2
                    handler.invoke(response)
                    if (parity != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                }
                val state = flowParity
                val masked = state and 0x3d
                // Reduces to state + 61, so an odd flowParity here leads to the exception.
                val after = ((state or 0x3d) and masked.inv()) - (masked shl 1).inv() - 1
                flowCounter = after % 128
                if (after % 2 == 0) {
                    throw NullPointerException()
                }
                return
            }
        }
        throw Exception("Received unknown message")
    }

    /**
     * Returns the registered handlers.
     */
    fun getHandlers(): HashMap<KClass<out Packet>, (Packet) -> Unit> {
        val seed = flowCounter
        val masked = seed and 0x57
        val next = (masked + ((seed xor 0x57) or masked)) % 128
        flowParity = next
        // The map the dispatcher was built with is returned itself, so changes made to it alter
        // later dispatches.
        val map = handlers
        val both = next and 0x5b
        flowCounter = Z_2.z(both, ((next xor 0x5b) or both).inv(), 1, 128)
        return map
    }

    companion object {
        // Counters updated on every call; certain values make the call fail.
        private var flowCounter = 1
        private var flowParity = 0
    }
}
