package com.jallelor.sdk.model

import com.jallelor.sdk.assurance.AssuranceType
import org.json.JSONObject

/** The session the server opened for this capture, as its reply to the session request described it. */
class FaceSource(val json: JSONObject) {
    val sessionId: String? get() = json.optString("session_id").ifEmpty { null }

    /** The assurance the server gives this session; a reply without one fails when it is read. */
    fun getAssuranceType(): AssuranceType = AssuranceType.valueOf(json.getString("assurance_type"))
}
