/*
 * Treats a flagged packet as a user timeout only when its label is exactly "user_timeout" or
 * "not_supported".
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.double_.Packet as Packets

internal object TimeoutErrorChecker {
    @JvmStatic
    fun isUserTimeout(packet: Packets.FlaggedPacket) = packet.label == "user_timeout" || packet.label == "not_supported"
}
