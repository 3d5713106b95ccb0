package com.jallelor.sdk.cameray

import android.graphics.SurfaceTexture
import android.util.Size

/** A running camera: it draws its preview into a texture, hands out frames and switches the torch. */
interface CameraController2 {

    /** What the camera reports to the capture session. */
    interface CameraControllerListener {
        fun onSize(source: CameraSource2, size: Size)

        fun onReady()

        fun onCameraError(error: Exception)

        /** The preview size the camera now delivers; null once it has stopped. */
        fun onUpdate(update: Size?)

        fun onTorch(on: Boolean)

        /** The auto exposure lock the camera now runs with. */
        fun onExposureLock(locked: Boolean)

        fun onFrame(frame: CameraFrame)

        fun onError(error: CameraFrame2, cause: Exception?)
    }

    /** A frame the camera failed to deliver: its number and why. */
    class CameraFrame2(val frameNumber: Long, val reason: String) {
        override fun toString(): String = "Frame $frameNumber failed: $reason"
    }

    fun startPreview(texture: SurfaceTexture)

    fun setTorch(enabled: Boolean)

    /** Holds the auto exposure at its current value (true) or lets it run again (false). */
    fun setExposureLocked(locked: Boolean)

    /** The capture needs no fixed exposure any more: the auto exposure runs free again. */
    fun handleIdle()

    /** The capture has stopped: no more frames are asked for; the camera stays open until stop. */
    fun handleStopped()

    /** Closes the camera; [onStopped] runs once it is closed. */
    fun stop(onStopped: () -> Unit)

    fun supportedSizes(): List<Size>

    /** The camera API the controller runs on. */
    fun cameraProperties(): CameraCharacteristics2

    fun cameraSource(): CameraSource2
}
