package com.jallelor.sdk.cameray

/** The camera API a capture runs on: the legacy android.hardware.Camera or camera2. */
enum class CameraCharacteristics2 {
    CAMERA1,
    CAMERA2
}
