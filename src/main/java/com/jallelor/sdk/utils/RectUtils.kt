package com.jallelor.sdk.utils

import android.graphics.RectF

/**
 * The ring's bounds in a view of the given size: the 300 x 400 outline (3:4) scaled to three
 * quarters of the view's width, or of its height when that is the tighter side, and centred.
 */
fun createBounds(width: Int, height: Int): RectF {
    val scale = minOf(width * 0.75f / 300f, height * 0.75f / 400f)
    val w = 300f * scale
    val h = 400f * scale
    val left = (width - w) / 2f
    val top = (height - h) / 2f
    return RectF(left, top, left + w, top + h)
}

/** A copy of rect moved down by dy (up when dy is negative). */
fun translateVertically(rect: RectF, dy: Float): RectF =
    RectF(rect.left, rect.top + dy, rect.right, rect.bottom + dy)
