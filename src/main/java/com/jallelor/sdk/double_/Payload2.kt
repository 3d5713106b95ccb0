package com.jallelor.sdk.double_

import android.graphics.RectF
import com.jallelor.sdk.base.Measurement
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.capture.CaptureFeature
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.FrameMetadata
import com.jallelor.sdk.frame.FrameType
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

    /** The opening message: the signed session request and the device info. */
    class SessionJson(val request: AssuranceInfo, val info: JSONObject) : Payload

    /** One encoded video chunk with the frame's capture data. */
    class FrameData(
        val token: String, val sessionIndex: Int, val camera: CameraController, val frameCount: Int,
        val frameType: FrameType, val frameNumber: Int, val isLast: Boolean, val features: List<CaptureFeature>?,
        val metadata: FrameMetadata, val bounds: RectF?, val timestamp: Long?, val label: String?, val video: ByteArray
    ) : Payload

    class FrameWrapper(val measurement: Measurement) : Payload
    class TextHolder(val text: String?) : Payload
    /** Acknowledges the server packet [index] at UTC time [time]. */
    class TimedIndex(val time: Long, val index: Int) : Payload
}
