package com.jallelor.sdk.face.model

import android.graphics.RectF

/**
 * A face found in a frame: its box in frame pixels and [level], the share of the frame's width the
 * face fills (larger when the face is nearer).
 */
class FaceFeature(val bounds: RectF, val level: Double?) {
    val boundingBox: RectF get() = bounds
}
