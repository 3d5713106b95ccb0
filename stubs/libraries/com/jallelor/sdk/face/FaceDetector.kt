package com.jallelor.sdk.face

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.face.model.FaceFeature

/**
 * Stand-in for the SDK's on-device face detector (a trained model the tree does not hold): it finds the
 * face as the region of skin-toned pixels (YCbCr skin range), trimmed to the rows and columns where skin
 * is dense, and returns null when too little of the frame is skin.
 */
class FaceDetector {
    fun detect(bitmap: Bitmap): FaceFeature? {
        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) return null
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val rows = IntArray(h)
        val cols = IntArray(w)
        var total = 0
        for (y in 0 until h) for (x in 0 until w) {
            if (isSkin(pixels[y * w + x])) {
                rows[y]++
                cols[x]++
                total++
            }
        }
        if (total < w * h * MIN_SKIN_SHARE) return null
        val top = rows.indexOfFirst { it >= rows.max() * DENSE }
        val bottom = rows.indexOfLast { it >= rows.max() * DENSE }
        val left = cols.indexOfFirst { it >= cols.max() * DENSE }
        val right = cols.indexOfLast { it >= cols.max() * DENSE }
        val box = RectF(left.toFloat(), top.toFloat(), (right + 1).toFloat(), (bottom + 1).toFloat())
        return FaceFeature(box, box.width() / w.toDouble())
    }

    private fun isSkin(argb: Int): Boolean {
        val r = (argb shr 16) and 0xff
        val g = (argb shr 8) and 0xff
        val b = argb and 0xff
        val cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b
        val cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b
        return cb in 77.0..127.0 && cr in 133.0..173.0
    }

    companion object {
        private const val MIN_SKIN_SHARE = 0.01
        private const val DENSE = 0.2
    }
}
