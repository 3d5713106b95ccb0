package com.jallelor.sdk.model

import org.json.JSONObject

/** The session the server opened for this capture, as its reply to the session request described it. */
class FaceSource(val json: JSONObject) {
    val sessionId: String? get() = json.optString("session_id").ifEmpty { null }
}
