package com.jallelor.sdk.double_

import org.json.JSONObject

sealed interface Payload {
    class StringPayload(private val text: String) : Payload
    class DoublePayload(private val amount: Double) : Payload
    class BooleanPayload(private val enabled : Boolean) : Payload
    /**
     * Only JsonPayload exposes its content; the other variants keep their values private.
     */
    class JsonPayload(val json: JSONObject) : Payload

    object EmptyPayload : Payload
}
