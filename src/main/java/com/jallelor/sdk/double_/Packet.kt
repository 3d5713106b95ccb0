package com.jallelor.sdk.double_

/**
 * Sealed, so a `when` over Packet is exhaustive without an else branch; every variant is declared
 * here.
 */
sealed interface Packet {
    class IntPacket(val value: Int) : Packet

    class TextPacket(val text: String) : Packet

    class FlaggedPacket(val code: Int, val isFlag: Boolean, val label: String) : Packet

    class RefPacket(private val offset: Int, val payload: Payload, val size: Int) : Packet

    object NoPacket : Packet
}
