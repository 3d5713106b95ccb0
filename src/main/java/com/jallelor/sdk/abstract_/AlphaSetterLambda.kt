/*
 * Adapts alpha changes into a one-argument Int callback for RingProgressView: invoke hands the
 * value to applyAlpha, which sets it on the ring's highlight and error paints and then invalidates
 * the view so the next draw uses it. The two companion counters are static, so every instance
 * shares them and rewrites them, reduced modulo 128, on each call.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import kotlin.jvm.internal.Lambda

internal class AlphaSetterLambda(private val ring: RingProgressView) : Lambda<Unit>(1), Function1<Int, Unit> {

    private companion object {
        @JvmStatic
        private var scratchB = 1
    @JvmStatic
    private var scratchA = 0
    }

    override fun invoke(p1: Int): Unit {
        val i = scratchB
        scratchA = ((i and 115) + (115 or i)) % 128
        applyAlpha(p1)
        val result = Unit
        val i2 = scratchB
        val i3 = i2 and 105
        val i4 = (105 or i2 and i3.inv()) + (i3 shl 1)
        scratchA = i4 % 128
        if (i4 % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    fun applyAlpha(alpha: Int) {
        val i = scratchA
        val i2 = i and 35
        val i3 = -(-(35 xor i or i2))
        val i4 = (i2 and i3) + (i3 or i2)
        scratchB = i4 % 128
        val i5 = i4 % 2
        // Both paints get the same alpha, so the highlight and error strokes fade together.
        RingProgressView.getHighlightPaint(ring).setAlpha(alpha)
        RingProgressView.getErrorPaint(ring).setAlpha(alpha)
        // Paint changes show on screen only once the view is drawn again, which invalidate
        // requests.
        ring.invalidate()
        if (i5 == 0) {
            val i6 = 98 / 0
        }
        val i6 = scratchA
        val i7 = i6 and 41
        val i8 = (41 xor i6 or i7) shl 1
        val i9 = -(i6 or 41 and i7.inv())
        val i10 = (i8 and i9) + (i9 or i8)
        scratchB = i10 % 128
        if (i10 % 2 != 0) {
            return
        }
        throw NullPointerException()
    }
}
