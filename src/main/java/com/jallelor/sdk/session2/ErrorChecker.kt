package com.jallelor.sdk.session2

import com.jallelor.sdk.double_.Packet

/** A result packet that reports a server-side error instead of a verdict. */
internal object ErrorChecker {
    @JvmStatic
    fun isError(packet: Packet.FlaggedPacket) = !packet.isFlag && packet.label.startsWith("error")
}
