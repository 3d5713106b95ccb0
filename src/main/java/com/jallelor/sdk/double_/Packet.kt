/*
 * A sealed set of packet shapes, so a when over Packet can cover every case without an else
 * branch.
 */
package com.jallelor.sdk.double_

import org.json.JSONObject

sealed interface Packet {
    class IntPacket(val value: Int) : Packet

    class TextPacket(val text: String) : Packet

    class FlaggedPacket(val code: Int, val isFlag: Boolean, val label: String) : Packet {
        val flag: Boolean get() = isFlag
        val index: Int get() = code
    }

    /**
     * body is null unless payload is a JsonPayload.
     */
    class RefPacket(private val offset: Int, val payload: Payload, val size: Int) : Packet {
        /** The JSON the reply carries, if any. */
        val body: JSONObject? get() = (payload as? Payload.JsonPayload)?.json
    }

    object NoPacket : Packet
}
