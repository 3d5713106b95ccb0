/*
 * Applies one SettingDefaults value to its owning controller. invoke calls invokeScoped, which
 * copies the lambda with create and runs execute on the copy. For NoneDefault, execute emits a
 * boolean chosen by counter parity to the controller's state sink; for ResetDefault, it resets the
 * controller's state; other values only advance counters. Each step rewrites a currentState and
 * previousState pair in the companion, and several steps throw NullPointerException or
 * ArithmeticException depending on a counter's parity.
 */
package com.jallelor.sdk.capture2

import androidx.lifecycle.Z_2
import com.jallelor.sdk.frame.SettingDefaults

internal class StateFlagLambda(private val owner: CameraController, private val state: SettingDefaults) {

    suspend fun invoke() {
        // When previousState plus 49 is even, the work still runs once before the
        // NullPointerException, so the setting is applied on that path too.
        val i = previousState + 49
        currentState = i % 128
        if (i % 2 == 0) {
            invokeScoped()
            throw NullPointerException()
        }
        val result = invokeScoped()
        val i2 = currentState
        val i3 = i2 xor 0x3d
        val i4 = (((i2 and 0x3d) or i3) shl 1) - i3
        previousState = i4 % 128
        if (i4 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    private suspend fun invokeScoped() {
        val i = previousState
        val i1 = ((i xor 0x13) or (i and 0x13)) shl 1
        val i2 = -((i.inv() and 0x13) or (i and 0x13.inv()))
        currentState = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
        val result = create().execute()
        val i3 = currentState
        previousState = ((i3 and 0x17) + (i3 or 0x17)) % 128
        return result
    }

    private fun create(): StateFlagLambda {
        val copy = StateFlagLambda(owner, state)
        val i = currentState
        val i1 = ((i or 9) shl 1) - (i xor 9)
        previousState = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return copy
    }

    private suspend fun execute() {
        val i = previousState
        val i1 = (i and 0x41.inv()) or (i.inv() and 0x41)
        val i2 = (i and 0x41) shl 1
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        currentState = i3 % 128
        if (i3 % 2 == 0) {
            throw NullPointerException()
        }
        if (state is SettingDefaults.NoneDefault) {
            val i4 = currentState
            // (i4 and 0x29) + (i4 or 0x29) equals i4 plus 41; from currentState 1 this gives 42,
            // so true is emitted.
            val i5 = (i4 and 0x29) + (i4 or 0x29)
            previousState = i5 % 128
            // An odd counter emits false, an even one true
            CameraController.stateSink(owner).emit(i5 % 2 == 0)
            val i6 = currentState
            val i7 = i6 and 3
            val i8 = -(-((i6 xor 3) or i7))
            previousState = ((i7 and i8) + (i8 or i7)) % 128
        } else if (state is SettingDefaults.ResetDefault) {
            val i4 = previousState
            // i5 is previousState plus 7 (8 added, then 1 removed). resetState runs before the
            // parity check, so an even value throws only after the reset.
            val i5 = (i4 xor 8) + ((i4 and 8) shl 1) - 1
            currentState = i5 % 128
            val i6 = i5 % 2
            CameraController.resetState(owner)
            if (i6 == 0) {
                throw NullPointerException()
            }
            val i7 = currentState
            val i8 = i7 and 0x57
            previousState = Z_2.z((i7 or 0x57) and i8.inv(), (-(-(i8 shl 1))).inv(), 1, 128)
        }
        val i4 = currentState
        val i5 = i4 and 0x47
        val i6 = ((i4 xor 0x47) or i5) shl 1
        val i7 = -((i4 or 0x47) and i5.inv())
        previousState = (((i6 or i7) shl 1) - (i7 xor i6)) % 128
    }

    companion object {

        private var previousState = 0
        private var currentState = 1

    }

}
