package com.jallelor.sdk.cameray

/** A source of the camera's current light measurement; null while none has been taken. */
fun interface CameraOptions {
    fun getMeasurement(): Number?
}
