/*
 * Checks the scope with a utility call, passes the preview size to the session's camera state
 * flow, then emits the camera's focal length, converted to a float, as a setting on the frame
 * channel.
 */
package com.jallelor.sdk.capture

import u8.h
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.frame.CameraSetting.FocalLengthSetting
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow as e0_2

class ZoomFlowCollector(
    private val presenter: CameraSession,
    private val previewSize: Size,
    private val cameraState: CameraSource2,
) {
    suspend fun invoke(scope: CoroutineScope) {
        CoroutineUtils.ensureActive(scope)
        (CameraSession.getCameraStateFlow(presenter) as e0_2).h(previewSize)
        // Runs after the state-flow call, so the preview size is passed on before the focal-length
        // setting is sent.
        CameraSession.getFrameChannel(presenter).emit(FocalLengthSetting(cameraState.focalLength().toFloat()))
    }
}

// The state flow's value set under the name this file calls it by.
