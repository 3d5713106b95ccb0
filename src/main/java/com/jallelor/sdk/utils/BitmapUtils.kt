package com.jallelor.sdk.utils

import android.graphics.Bitmap

object BitmapUtils {
    /** The part of the bitmap at (x, y) of the given size, clipped to the bitmap; null when empty. */
    @JvmStatic
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        val left = x.coerceIn(0, bitmap.width)
        val top = y.coerceIn(0, bitmap.height)
        val w = minOf(x + width, bitmap.width) - left
        val h = minOf(y + height, bitmap.height) - top
        if (w <= 0 || h <= 0) return null
        return Bitmap.createBitmap(bitmap, left, top, w, h)
    }
}
