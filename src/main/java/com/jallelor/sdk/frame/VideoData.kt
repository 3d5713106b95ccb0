/*
 * Carries one frame's payload bytes and timestamp with optional sensor samples, a normalised crop
 * rectangle and preview bytes, plus its sink, its listener and an isFinal flag.
 */
package com.jallelor.sdk.frame

import android.graphics.RectF
import com.jallelor.sdk.capture.SensorSample
import com.jallelor.sdk.codec.CaptureSink
import com.jallelor.sdk.core.FrameListener

/**
 * The generated equals and hashCode compare the ByteArray fields by reference, not by content.
 */
data class VideoData(
    val payload: ByteArray,
    val timestamp: Long,
    val chunks: List<SensorSample>?,
    val cropRectFNormalised: RectF?,
    val previewData: ByteArray?,
    val encoderType: CaptureSink,
    val frameType: FrameListener,
    val isFinal: Boolean,
) {
    // Leaves out the byte payloads and the chunk list
    override fun toString(): String =
        "VideoData(timestamp=$timestamp, cropRectFNormalised=$cropRectFNormalised, encoderType=$encoderType, frameType=$frameType, isFinal=$isFinal)"
}
