package com.jallelor.sdk.cameray

/** A camera frame on its way through analysis, numbered in the order the camera delivered it. */
class CameraFrame2(val id: Int, val frame: CameraFrame)
