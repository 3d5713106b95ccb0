/*
 * Mirrors a point into two ring anchors as a PointF callback: invoke calls flip, which writes the
 * point with x negated into the ring's bottom point and the point with y negated into its start
 * path, then invalidates the view. Both anchors come from the same input, so each is the other
 * reflected through the origin.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import android.graphics.PointF
import kotlin.jvm.internal.Lambda

internal class PointFlipLambda(
    private val ring: RingProgressView
) : Lambda<Unit>(1), Function1<PointF, Unit> {

    private companion object {
        @JvmStatic
        private var scratchB = 1
    @JvmStatic
    private var scratchA = 0
    }

    override fun invoke(p1: PointF): Unit {
        val i = scratchB
        val i1 = (i xor 79 or (i and 79)) shl 1
        val i2 = -(i.inv() and 79 or (i and 79.inv()))
        val i3 = (i1 and i2) + (i2 or i1)
        scratchA = i3 % 128
        val i4 = i3 % 2
        flip(p1)
        val result = Unit
        if (i4 != 0) {
            val i5 = 51 / 0
        }
        val i5 = scratchB
        val i6 = i5 and 35.inv() or (i5.inv() and 35)
        val i7 = (i5 and 35) shl 1
        scratchA = ((i6 xor i7) + ((i7 and i6) shl 1)) % 128
        return result
    }

    fun flip(point: PointF): Unit {
        val i = scratchA
        val i1 = i and 75
        val i2 = (i or 75) and i1.inv()
        val i3 = -(-(i1 shl 1))
        scratchB = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
        // For example, the input (3, 5) gives a bottom point of (-3, 5).
        RingProgressView.getBottomPoint(ring).setPoint(-point.x, point.y)
        // The same input (3, 5) gives a start path point of (3, -5), which is the bottom point
        // reflected through the origin.
        RingProgressView.getStartPath(ring).setPoint(point.x, -point.y)
        // Invalidate comes after both writes, so a single redraw shows the pair together.
        ring.invalidate()
        val i4 = scratchA
        val i5 = i4 and 59
        val i6 = -(-(i4 xor 59 or i5))
        val i7 = ((i5 or i6) shl 1) - (i6 xor i5)
        scratchB = i7 % 128
        if (i7 % 2 == 0) {
            val i8 = 4 / 0
        }
    }
}
