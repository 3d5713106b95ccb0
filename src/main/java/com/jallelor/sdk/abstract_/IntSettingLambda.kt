/*
 * Forwards an Int to RingProgressView.updateState as a one-argument callback: invoke passes its
 * argument to applyValue, which hands it, together with the ring, to that static helper. The two
 * companion fields are static, so every instance shares and rewrites them.
 */
package com.jallelor.sdk.abstract_

import com.jallelor.sdk.overlay.RingProgressView
import kotlin.jvm.internal.Lambda

internal class IntSettingLambda(private val ring: RingProgressView) : Lambda<Unit>(1), Function1<Int, Unit> {

    private companion object {
        @JvmStatic
        private var scratchB = 1
    @JvmStatic
    private var scratchA = 0
    }

    override fun invoke(p1: Int): Unit {
        val i = scratchB + 91
        scratchA = i % 128
        val i1 = i % 2
        applyValue(p1)
        val result = Unit
        if (i1 == 0) {
        } else {
            val i2 = 16 / 0
        }
        val i2 = scratchA
        scratchB = (((i2 or 49) shl 1) - (i2.inv() and 49 or (i2 and 49.inv()))) % 128
        return result
    }

    fun applyValue(value: Int) {
        val i = scratchB + 70
        scratchA = (i.inv() + (i shl 1)) % 128
        // No invalidate follows here, so any redraw for the new state is left to updateState.
        RingProgressView.updateState(ring, value)
        val i2 = scratchA
        val i3 = i2 and 61
        val i4 = -(-(i2 xor 61 or i3))
        scratchB = ((i3 xor i4) + (i4 and i3 shl 1)) % 128
    }
}
