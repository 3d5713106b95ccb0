package com.jallelor.sdk.utils

import android.util.Size

/**
 * Where an image fitted (centred, whole) into a view lies in the view, in normalised view
 * coordinates (0..1, y up), and how a zoom moves those edges.
 */
object ScaleUtils {
    private fun fit(view: Size, image: Size): Float =
        minOf(view.width.toFloat() / image.width, view.height.toFloat() / image.height)

    /** The image's top and bottom edges: [top, bottom]; a full-height image gives [1, 0]. */
    @JvmStatic
    fun getScale(view: Size, image: Size): FloatArray {
        val h = image.height * fit(view, image) / view.height
        return floatArrayOf(0.5f + h / 2f, 0.5f - h / 2f)
    }

    /** The image's left and right edges: [left, right]; a full-width image gives [0, 1]. */
    @JvmStatic
    fun getBounds(view: Size, image: Size): FloatArray {
        val w = image.width * fit(view, image) / view.width
        return floatArrayOf(0.5f - w / 2f, 0.5f + w / 2f)
    }

    /** An edge after zooming by scale around the centre offset: (edge - offset) * scale + 0.5. */
    @JvmStatic
    fun translateEdge(edge: Float, scale: Float, offset: Float): Float = (edge - offset) * scale + 0.5f
}
