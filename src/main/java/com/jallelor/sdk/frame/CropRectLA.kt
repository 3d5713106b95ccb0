/*
 * Bundles an integer Rect with a float RectF behind getters that return the held, mutable
 * instances themselves.
 */
package com.jallelor.sdk.frame

import android.graphics.Rect
import android.graphics.RectF

data class CropRectLA(private val cropRect: Rect, private val cropRectFNormalised: RectF) {

    fun getCropRectFNormalised(): RectF {
        return cropRectFNormalised
    }

    fun getCropRect(): Rect {
        return cropRect
    }
}
