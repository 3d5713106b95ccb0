/*
 * Shows the given bitmap in the host's image view, or hides that view when the bitmap is null.
 */
package com.jallelor.sdk.capture2

import android.graphics.Bitmap
import android.view.View

internal class BitmapDisplayCoroutine(
    private val bitmap: Bitmap?,
    private val host: CameraController,
) {
    fun invokeSuspend() {
        val imageView = host.imageView
        if (bitmap == null) {
            // INVISIBLE keeps the view's layout space while nothing is shown.
            imageView.visibility = View.INVISIBLE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageBitmap(bitmap)
        }
    }
}
