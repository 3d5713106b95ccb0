/*
 * Wraps RingProgressView.rotateBy as a one-argument Float callback: invoke passes its value to
 * applyRotation, which forwards it to the ring unchanged. The companion counters are static, so
 * all instances share them and overwrite them on every call.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import kotlin.jvm.internal.Lambda

internal class FloatForwardLambda(private val ring: RingProgressView) : Lambda<Unit>(1), Function1<Float, Unit> {
    private companion object {
        @JvmStatic
        private var scratchB = 1
        @JvmStatic
        private var scratchA = 0
    }

    override fun invoke(p: Float): Unit {
        val i = scratchA
        val i1 = i and 23.inv() or (i.inv() and 23)
        val i2 = -(-((i and 23) shl 1))
        val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
        scratchB = i3 % 128
        val i4 = i3 % 2
        applyRotation(p)
        val result = Unit
        if (i4 == 0) {
            throw NullPointerException()
        }
        scratchB = (scratchA + 119) % 128
        return result
    }

    fun applyRotation(value: Float): Unit {
        val i = scratchB
        val i1 = (i xor 38) + ((i and 38) shl 1) - 1
        scratchA = i1 % 128
        val i2 = i1 % 2
        // The float goes through as given, so its unit and whether it is a delta are up to
        // rotateBy; this class adds no invalidate of its own.
        ring.rotateBy(value)
        if (i2 != 0) {
            throw NullPointerException()
        }
        val i3 = scratchB
        val i4 = i3 and 21
        val i5 = i3 xor 21 or i4
        val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
        scratchA = i6 % 128
        if (i6 % 2 != 0) {
            val i7 = 21 / 0
        }
    }
}
