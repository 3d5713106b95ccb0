package com.jallelor.sdk.cameray

/** The camera a preview runs on: its lens and its focal length. */
class CameraSource2(val lens: CameraController, private val focalLength: Float) {
    fun focalLength(): Float = focalLength
}
