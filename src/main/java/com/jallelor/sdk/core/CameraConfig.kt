package com.jallelor.sdk.core

import android.util.Range
import android.util.Size
import com.jallelor.sdk.catch_.SessionConfig

/** What a capture asks of the camera: the preview size it aims for and its frame rate range. */
class CameraConfig(settings: SessionConfig) {
    val targetSize: Size = Size(640, 480)
    val fpsRange: Range<Int> = Range(15, 30)
}
