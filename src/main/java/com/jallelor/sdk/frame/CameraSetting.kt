/*
 * Wraps single camera setting values as immutable subtypes of one sealed type: a CameraFrame, a
 * lock flag or a focal length. Each subtype has value-based equals, hashCode and toString plus a
 * getter. Every one of these methods also advances two counters kept in that subtype's companion,
 * so all instances of the subtype share them. Most methods throw when a counter sum they compute
 * has a given parity, so whether a call returns depends on the earlier calls made on that subtype,
 * not only on its arguments.
 */
package com.jallelor.sdk.frame

import androidx.lifecycle.Z_2
import com.jallelor.sdk.cameray.CameraFrame
import util.IntMath

internal sealed class CameraSetting {
    internal class ExifDataSetting(private val exifData: CameraFrame) : CameraSetting() {
        override fun equals(other: Any?): Boolean {
            // With the starting cursor 0, first is 31, which is odd, so a first call passes this
            // check and sets lastState to 31.
            val entry = cursor
            var result = true
            val first = entry + 31
            var state = first % 128
            lastState = state
            if (first % 2 == 0) {
                throw NullPointerException()
            }
            // For the same instance, state becomes 31 + 117 = 148 and cursor becomes 20; 148 is
            // even, so true is returned.
            if (this === other) {
                state += 117
                cursor = state % 128
                if (state % 2 != 0) {
                    throw NullPointerException()
                }
                return true
            }
            // fallback && false is always false, so a non-ExifDataSetting argument always yields
            // false; this branch only moves lastState.
            if (other !is ExifDataSetting) {
                val next = entry + 15
                lastState = next % 128
                val fallback = next % 2 == 0
                lastState = (entry + 77) % 128
                return fallback && false
            }
            // Frames are compared with CameraFrame's own equals; this branch rewrites lastState
            // twice and throws when current + 63 is even.
            if (exifData != other.exifData) {
                val current = cursor
                val step = current + 107
                lastState = step % 128
                if (step % 2 != 0) {
                    result = false
                }
                val last = current + 63
                lastState = last % 128
                if (last % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return result
            }
            // On equal frames, the new cursor comes from the lastState written at the top of this
            // call.
            cursor = (lastState + 19) % 128
            return true
        }

        override fun hashCode(): Int {
            val step = cursor + 71
            lastState = step % 128
            if (step % 2 == 0) {
                // The hash is computed before the exception, so any work done by
                // CameraFrame.hashCode happens on both paths.
                exifData.hashCode()
                throw NullPointerException()
            }
            return exifData.hashCode()
        }

        fun getExifData(): CameraFrame {
            // Reads lastState, not cursor: with the starting value 1 the sum is 66, which is even,
            // so the frame is returned and cursor becomes 66.
            val step = lastState + 65
            cursor = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return exifData
        }

        override fun toString(): String {
            // The text is built before the parity check, so formatting exifData runs even when the
            // call then throws.
            val text = "SetExifData(exifData=$exifData)"
            val step = cursor + 47
            lastState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }

        companion object {
            // Rolling counters updated on every call; an unexpected parity makes the call throw.
            private var cursor: Int = 0
            private var lastState: Int = 1
        }
    }

    internal class ExposureLockSetting(private val isLocked: Boolean) : CameraSetting() {
        override fun equals(other: Any?): Boolean {
            // Starting from cursor 0, first is 93 (odd). The same-instance path then gives 103,
            // then 103 + 7 = 110 as the new cursor, which is even, so it returns true.
            var entry = cursor
            val first = entry + 93
            val state = first % 128
            lastState = state
            if (first % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            if (this === other) {
                entry += 103
                val next = entry % 128
                lastState = next
                val last = next + 7
                cursor = last % 128
                if (last % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                return true
            }
            if (other !is ExposureLockSetting) {
                // The IntMath.sumMod result only becomes the new cursor; the false return does not
                // depend on it.
                cursor = IntMath.sumMod(state xor 0x12, (state and 0x12) shl 1, 1, 128)
                return false
            }
            if (isLocked != other.isLocked) {
                cursor = (state + 31) % 128
                return false
            }
            entry += 23
            lastState = entry % 128
            return true
        }

        override fun hashCode(): Int {
            val entry = lastState
            val first = entry + 27
            cursor = first % 128
            if (first % 2 != 0) {
                throw NullPointerException()
            }
            // The hash is 1 when locked and 0 when unlocked, matching equals, which compares only
            // isLocked.
            var result = if (isLocked) 1 else 0
            if (result != 0) {
                // Only the locked case reassigns cursor, so the later check on cursor + 75 depends
                // on the flag. For unlocked from lastState 1, cursor is 28, then 103, which is
                // odd, so there is no throw.
                cursor = Z_2.z(entry and 0x51, (entry or 0x51).inv(), 1, 128)
                result = 1
            }
            val last = cursor + 75
            lastState = last % 128
            if (last % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return result
        }

        fun isLocked(): Boolean {
            val step = cursor + 65
            lastState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return isLocked
        }

        override fun toString(): String {
            val text = "ExposureLockChanged(isLocked=$isLocked)"
            val step = cursor + 29
            lastState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }

        companion object {
            private var cursor: Int = 0
            private var lastState: Int = 1
        }
    }

    internal class FocalLengthSetting(private val focalLength: Float) : CameraSetting() {
        override fun hashCode(): Int {
            // Unlike the other hashCode methods this one never throws; the first write to cursor
            // is overwritten by the second.
            cursor = (lastState + 105) % 128
            // Raw bits agree with Float.compare in equals: 0.0f and -0.0f have different bits and
            // compare unequal, and every NaN maps to the same bits and compares equal.
            val bits: Int = java.lang.Float.floatToIntBits(focalLength)
            cursor = (lastState + 29) % 128
            return bits
        }

        override fun equals(other: Any?): Boolean {
            // The starting lastState of 1 gives first 66, which is even, so this path does not
            // throw.
            var entry = lastState
            val first = entry + 65
            cursor = first % 128
            if (first % 2 != 0) {
                throw NullPointerException()
            }
            if (this === other) {
                cursor = (entry + 113) % 128
                return true
            }
            if (other !is FocalLengthSetting) {
                entry += 11
                val next = entry % 128
                cursor = next
                val last = next + 125
                lastState = last % 128
                if (last % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return false
            }
            if (java.lang.Float.compare(focalLength, other.focalLength) != 0) {
                val current = cursor
                // The Z_2.y result only becomes lastState; the false return does not depend on it.
                lastState = Z_2.y(current xor 0x5a, (current and 0x5a) shl 1, -1, 128)
                return false
            }
            cursor = (lastState + 71) % 128
            return true
        }

        fun getFocalLength(): Float {
            val step = cursor + 97
            lastState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return focalLength
        }

        override fun toString(): String {
            val text = "SetFocalLength(focalLength=$focalLength)"
            // Unlike the other toString methods, this one only advances lastState and never
            // throws.
            lastState = (cursor + 63) % 128
            return text
        }

        companion object {
            private var cursor: Int = 0
            private var lastState: Int = 1
        }
    }
}
