package com.jallelor.sdk.frame

import com.jallelor.sdk.Actor
import com.jallelor.sdk.base.Measurement
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.exception.JalleLorException
import org.json.JSONObject

/**
 * What the claim and the capture ask the streamer to send: each one becomes a socket client call
 * (capture.SessionEventHandler). Files that name it Message or StreamMessage import it under that
 * name.
 */
sealed class Message2 {
    /** Open the connection. */
    object Empty : Message2()
    data class ClientStart(val clientStartPacket: AssuranceInfo) : Message2()
    object ClientStop : Message2()
    data class CameraSettings(val lensFacing: CameraController?, val orientation: Int) : Message2()
    data class VideoFrame(val videoData: VideoData) : Message2()
    data class SendTelemetry(val telemetryData: JSONObject) : Message2()
    data class SendLuxData(val luxData: Measurement) : Message2()
    data class SendClaimCanceled(val canceler: Actor) : Message2()
    data class SendClaimAbort(val cause: JalleLorException) : Message2()
}
