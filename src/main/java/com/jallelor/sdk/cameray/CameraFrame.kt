package com.jallelor.sdk.cameray

import android.graphics.Bitmap

/**
 * One preview frame from the camera, with the camera2 capture result it was taken under (null where the
 * camera did not report a value) and the device calibration the camera layer knows for it.
 */
class CameraFrame(
    val bitmap: Bitmap,
    /** Sensor time of the frame, in nanoseconds. */
    val timestamp: Long,
    val exposureTime: Double? = null,
    val sensitivity: Double? = null,
    val aperture: Double? = null,
    val focalLength: Double? = null,
    val frameDuration: Double? = null,
    val focusDistance: Double? = null,
    val exposureMode: Double? = null,
    val focusMode: Double? = null,
    val whiteBalanceMode: Double? = null,
    val flashState: Double? = null,
    val sceneMode: Double? = null,
    val noiseReductionMode: Double? = null,
    val lensState: Double? = null,
    val sensorTimestamp: Double? = null,
    val sampleTime: Double? = null,
    val scale: Double? = null,
    val shape: Double? = null,
    val baseline: Double? = null,
    val processNoise: Double? = null,
    val offset: Double? = null,
) {
    /**
     * The frame as a YUV 4:2:0 image for a video encoder: planar (I420) for the codec colour format 19,
     * semi-planar (NV12) for any other.
     */
    fun toImage(colorFormat: Int): ByteArray {
        val w = bitmap.width and 1.inv()
        val h = bitmap.height and 1.inv()
        val argb = IntArray(w * h)
        bitmap.getPixels(argb, 0, w, 0, 0, w, h)
        val out = ByteArray(w * h * 3 / 2)
        val planar = colorFormat == COLOR_FORMAT_YUV420_PLANAR
        val uBase = w * h
        val vBase = uBase + w * h / 4
        for (y in 0 until h) for (x in 0 until w) {
            val c = argb[y * w + x]
            val r = (c shr 16) and 0xff
            val g = (c shr 8) and 0xff
            val b = c and 0xff
            out[y * w + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            if (y % 2 == 0 && x % 2 == 0) {
                val u = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                val v = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                val i = (y / 2) * (w / 2) + x / 2
                if (planar) {
                    out[uBase + i] = u
                    out[vBase + i] = v
                } else {
                    out[uBase + 2 * i] = u
                    out[uBase + 2 * i + 1] = v
                }
            }
        }
        return out
    }

    companion object {
        private const val COLOR_FORMAT_YUV420_PLANAR = 19
    }
}
