package com.jallelor.sdk.model

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.codec.CaptureSink
import com.jallelor.sdk.codec.CodecRequest
import org.json.JSONObject

/** The session the server opened for this capture, as its reply to the session request described it. */
class FaceSource(val json: JSONObject) {
    val sessionId: String? get() = json.optString("session_id").ifEmpty { null }

    /** The assurance the server gives this session; a reply without one fails when it is read. */
    fun getAssuranceType(): AssuranceType = AssuranceType.valueOf(json.getString("assurance_type"))

    /** The encoder the server asks for ("codec", a MIME type); absent or unknown: AVC. */
    val codec: CodecRequest get() = CaptureDetails(sinkOf(json.optString("codec")))

    /** How the frames are sent: "capture_details"."metadata" names the encoder; absent: AVC. */
    val captureDetails: CaptureDetails?
        get() = CaptureDetails(sinkOf(json.optJSONObject("capture_details")?.optString("metadata").orEmpty()))

    /** The text shown while the server processes the capture ("template"); absent: null. */
    fun template(): String? = json.optString("template").ifEmpty { null }

    /** How the progress is written into the template ("style"); absent: null. */
    fun style(): String? = json.optString("style").ifEmpty { null }

    /** The encoder a session's frames go through. */
    class CaptureDetails(val metadata: CaptureSink) : CodecRequest {
        override fun sink(): CaptureSink = metadata
    }

    private fun sinkOf(mime: String): CaptureSink =
        CaptureSink.values().firstOrNull { it.mimeType == mime || it.name == mime } ?: CaptureSink.AVC
}
