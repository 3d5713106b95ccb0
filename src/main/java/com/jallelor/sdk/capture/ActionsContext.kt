package com.jallelor.sdk.capture

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.face.model.FaceFeature

/**
 * What the genuine-presence controller does with the camera's frames: judge one with the face
 * found on it, hand one to its flash machine, and tell how many retries it allows.
 */
internal interface ActionsContext {
    suspend fun processFrame(frame: CameraFrame, bitmap: Bitmap, feature: FaceFeature?)

    suspend fun onStop(frame: CameraFrame)

    fun getRetryCount(): Int
}
