package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.DetectorSettings

internal class CameraInfoLogger(private val owner: DetectorSettings) {

    // Writes the preview/display sizes into the camera info slot and publishes the update.
    suspend fun log(state: DetectorSettings.CameraState): Unit = with(owner) {
        // Preview shows N/A only when there is no camera source; with a source but no preview size
        // it reads "null x null".
        val previewStr = if (state.cameraSource == null) "N/A" else "${state.previewSize?.width} x ${state.previewSize?.height}"
        val displayStr = state.displaySize?.let { "${it.width} x ${it.height}" } ?: "N/A"

        // The slot is keyed by the CAMERA_PREVIEW ordinal, so reordering InfoKey entries moves
        // where this lands.
        infoMap()[DetectorSettings.InfoKey.CAMERA_PREVIEW.ordinal] = "Preview: $previewStr Display: $displayStr"
        emitInfo("cameraInfo")
    }
}
