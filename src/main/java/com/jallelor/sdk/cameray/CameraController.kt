package com.jallelor.sdk.cameray

/** Which camera a capture uses; the stream names it per frame. */
enum class CameraController {
    FRONT,
    BACK,
    EXTERNAL
}
