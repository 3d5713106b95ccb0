package com.jallelor.sdk.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.ViewGroup

/**
 * View group that draws the ring overlay. It rotates the hues of its paints, scales the
 * canvas to [clipRect], masks the area outside it and lays every child out over its full size.
 */
class RingProgressView(context: Context) : ViewGroup(context) {

    private var drawingEnabled: Boolean = false
    private var animating: Boolean = false
    private var busy: Boolean = false
    private var hueStart = 0f
    private var hueEnd = 0f

    private var clipMask: Rect? = null

    private var clipRect: Rect? = null

    private var enabled = true

    private var firstPoint = BlobShape()
    private lateinit var leftPoint: BlobShape
    private lateinit var rightPoint: BlobShape

    private lateinit var path: Path
    private lateinit var partialPath: Path

    private lateinit var clipArea: Rect

    private var libraryColor = 0
    private lateinit var fillPaint: Paint
    private lateinit var fillPaint2: Paint
    private lateinit var errorPaint: Paint
    private lateinit var busyPaint: Paint
    private lateinit var busyPartialPaint: Paint

    private lateinit var hue: FloatArray
    private lateinit var huePartial: FloatArray

    private lateinit var clipMaskPaint: Paint

    fun rotateBy(hueAdjustment: Float) {
        // Wrap each rotated hue back into the 0..360 range
        var rotatedStart = (hueStart + hueAdjustment) % 360f
        // Kotlin's % keeps the dividend's sign, so a negative result is shifted up by 360. For
        // example, hue 30 rotated by -50 gives -20, which becomes 340.
        if (rotatedStart != 0f && Math.signum(rotatedStart) != Math.signum(360f)) {
            rotatedStart += 360f
        }
        hue[0] = rotatedStart

        var rotatedEnd = (hueEnd + hueAdjustment) % 360f
        if (rotatedEnd != 0f && Math.signum(rotatedEnd) != Math.signum(360f)) {
            rotatedEnd += 360f
        }
        // Only the first element, the hue, is replaced. The other entries of the array keep their
        // values.
        huePartial[0] = rotatedEnd

        // The paints are rebuilt from the new hue arrays before invalidate() requests a redraw.
        updateGlowPaint()
        updateHaloPaint()
        invalidate()
    }

    fun scaleFactorInternal(): Float {
        // Until a clip rectangle is set, the fixed factor 0.9 is returned.
        val clipRect = this.clipRect ?: return 0.9f
        return when {
            // The ratio is taken on the shorter side of the view. For a 1000x800 view with a
            // 720-high clip, the factor is 720/800 = 0.9.
            width > height -> clipRect.height().toFloat() / height
            else -> clipRect.width().toFloat() / width
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        if (enabled) {
            c.save()
            scaleCanvas(c, clipArea, clipRect)
            if (!busy) {
                // The scaling is undone so that the mask rectangle is drawn in unscaled view
                // coordinates, and the canvas is then scaled again for the ring paths.
                c.restore()
                c.save()
                c.drawRect(clipMask!!, clipMaskPaint)
                scaleCanvas(c, clipArea, clipRect)
                if (animating) {
                    c.drawPath(leftPoint.path, fillPaint2)
                    c.drawPath(rightPoint.path, errorPaint)
                }
                // The order of these two calls decides which path is painted on top.
                if (!drawingEnabled) {
                    c.drawPath(partialPath, busyPaint)
                    c.drawPath(firstPoint.path, busyPartialPaint)
                } else {
                    c.drawPath(firstPoint.path, busyPartialPaint)
                    c.drawPath(partialPath, busyPaint)
                }
            } else {
                c.drawPath(partialPath, busyPaint)
                c.drawPath(firstPoint.path, busyPartialPaint)
            }
            // The main path is drawn last, so it lies above every other path.
            c.drawPath(path, fillPaint)
            c.restore()
        }
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, width, height)
        }
        // The mask is created once, from the first layout's size. Later size changes keep the old
        // rectangle.
        if (clipMask == null) {
            clipMask = Rect(0, 0, width, height)
        }
    }
}
