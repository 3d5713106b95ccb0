/*
 * Updates the ring's clip and records the value that produced it: invoke calls updateClip, which
 * sets the clip path from the base point's partial path for that value, writes the value into the
 * captured FloatRef and invalidates the view. The static counters are shared by all instances.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * valueRef is passed in by the creator of this lambda, so that caller can read the latest value
 * after each call.
 */
internal class FloatStateLambda(
    private val ring: RingProgressView,
    private val valueRef: Ref.FloatRef
) : Lambda<Unit>(1), Function1<Float, Unit> {

    private companion object {
        @JvmStatic
        private var scratchB = 1
        @JvmStatic
        private var scratchA = 0
    }

    override fun invoke(p1: Float): Unit {
        val i = scratchB
        val i2 = i or 65 shl 1
        val i3 = -(i xor 65)
        scratchA = ((i2 or i3 shl 1) - (i3 xor i2)) % 128
        updateClip(p1)
        val result = Unit
        val i4 = scratchB
        val i5 = i4 and 13
        val i6 = ((i4 or 13) and i5.inv()) - (i5 shl 1).inv() - 1
        scratchA = i6 % 128
        if (i6 % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    fun updateClip(value: Float) {
        val i = scratchA
        scratchB = (((i xor 1 or (i and 1)) shl 1) - (i.inv() and 1 or (i and 1.inv()))) % 128
        RingProgressView.setClipPath(ring, RingProgressView.getBasePoint(ring).getPartialPath(value))
        // The value is stored after the clip is set, so the ref and the clip that is drawn match
        // once the redraw runs.
        valueRef.element = value
        ring.invalidate()
        val i2 = scratchB
        val i3 = i2 and 91
        val i4 = i3 + (91 xor i2 or i3)
        scratchA = i4 % 128
        if (i4 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }
}
