/*
 * Wraps a camera source, preview size and display size into a DetectorSettings.CameraState,
 * passing each value through unchanged, nulls included.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.DetectorSettings
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2

internal object CreateStateFunction {

    @JvmStatic
    suspend fun createState(
        cameraSource: CameraSource2?,
        previewSize: Size?,
        displaySize: Size?,
    ): DetectorSettings.CameraState = DetectorSettings.CameraState(cameraSource, previewSize, displaySize)
}
