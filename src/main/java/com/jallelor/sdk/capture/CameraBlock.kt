package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraCharacteristics2

private class CameraBlock(private val owner: DetectorSettings) {
    // Stores the camera line in the owner's info table and reports the camera SDK in use.
    private suspend fun body(cameraSdk: CameraCharacteristics2?) {
        val statusArray = statusArray(owner)
        val infoKey = DetectorSettings.InfoKey.CAMERA_SDK
        // A null SDK is shown as "N/A" here, but the report below prints "null", since the
        // template does not apply the fallback.
        statusArray[infoKey.ordinal] = "Camera: ".plus(cameraSdk ?: "N/A")
        report(owner, "cameraSDK $cameraSdk")
    }

    public suspend fun runCameraBlock(cameraSdk: CameraCharacteristics2?) {
        body(cameraSdk)
    }
}
