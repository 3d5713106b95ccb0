/*
 * Turns a Float into a clip for RingProgressView: invoke calls scaleClip, which asks the ring's
 * base point for the partial path for that value, stores it as the ring's clip path and then
 * invalidates the view. The static companion counters are shared by all instances and change on
 * each call.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import kotlin.jvm.internal.Lambda

    internal class FloatScaleLambda(private val ring: RingProgressView) : Lambda<Unit>(1), Function1<Float, Unit> {

        private companion object {
            @JvmStatic
            private var scratchB = 1
        @JvmStatic
            private var scratchA = 0
        }

    override fun invoke(p1: Float): Unit {
        val i = scratchA
        scratchB = ((i and 61) + (i xor 61 or (i and 61))) % 128
        scaleClip(p1)
        val result = Unit
        val i2 = scratchA
        val i3 = i2 xor 33
        val i4 = ((i2 and 33) or i3) shl 1
        val i5 = -i3
        scratchB = ((i4 or i5 shl 1) - (i4 xor i5)) % 128
        return result
    }

    fun scaleClip(value: Float) {
        val i = scratchA
        val i2 = ((i xor 7) or (i and 7)) shl 1
        val i3 = -(i.inv() and 7 or (i and 7.inv()))
        scratchB = ((i2 or i3 shl 1) - (i2 xor i3)) % 128
        // The clip is set before invalidate, so the redraw that follows already uses the path for
        // this value.
        RingProgressView.setClipPath(ring, RingProgressView.getBasePoint(ring).getPartialPath(value))
        ring.invalidate()
        val i4 = scratchB + 72
        val i5 = i4.inv() + (i4 shl 1)
        scratchA = i5 % 128
        if (i5 % 2 == 0) {
        } else {
            throw NullPointerException()
        }
    }
}
