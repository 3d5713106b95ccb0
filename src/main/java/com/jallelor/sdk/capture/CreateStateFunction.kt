package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.DetectorSettings as CameraController
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2

internal object CreateStateFunction {

    /**
     * Packs the three nullable inputs into a CameraState unchanged; any of them may be null.
     */
    @JvmStatic
    suspend fun createState(
        cameraSource: CameraSource2?,
        previewSize: Size?,
        displaySize: Size?,
    ): CameraController.CameraState = CameraController.CameraState(cameraSource, previewSize, displaySize)
}
