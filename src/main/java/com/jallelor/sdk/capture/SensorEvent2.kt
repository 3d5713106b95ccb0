/*
 * Holds one sensor reading (an integer type, a name and a float array) and stamps it with
 * `Clock.now()` when the object is built. `equals` and `hashCode` both use all four fields and
 * compare the array by content, so the two stay consistent. The accessors return the stored
 * fields. The two companion counters are class-wide rather than per instance, so every method call
 * on any instance rewrites them, and later calls see those values.
 */
package com.jallelor.sdk.capture

import androidx.lifecycle.Z_2
import app.util2.ConstantHelpers
import com.jallelor.sdk.utils.Clock

/**
 * `values` is kept by reference, so whoever built the event still shares the array with it.
 */
class SensorEvent2(val type: Int, private val name: String, private val values: FloatArray) {

    companion object {
        // Obfuscation counters updated on every call; some paths throw depending on their parity
        private var scrambleState = 0
        private var scrambleSeed = 1
    }
    /**
     * Set once, at construction: two events built from identical data at different clock readings
     * are unequal and hash differently.
     */
    val timestamp: Long = Clock.now()

    override fun equals(other: Any?): Boolean {
        val seed = scrambleSeed
        scrambleState = (seed + 9) % 128
        if (this === other) {
            val wrapped = ConstantHelpers.wrapIndex(seed and 12, seed or 12, 1, 128)
            scrambleState = wrapped
            scrambleSeed = (wrapped + 121) % 128
            return true
        }
        val otherClass: Class<*>?
        if (other == null) {
            scrambleState = (seed + 93) % 128
            scrambleSeed = (scrambleState + 71) % 128
            otherClass = null
        } else {
            otherClass = other.javaClass
            scrambleState = (scrambleSeed + 41) % 128
        }
        // Compares exact runtime classes, and a null `other` leaves `otherClass` null, so null and
        // any other type both end here with false.
        if (SensorEvent2::class.java != otherClass) {
            scrambleState = (scrambleSeed + 63) % 128
            return false
        }

        // The class check above guarantees this cast succeeds.
        other as SensorEvent2

        if (type != other.type) {
            val current = scrambleSeed
            val flipped = current xor 113
            scrambleState = Z_2.z(((current and 113) or flipped) shl 1, (-flipped).inv(), 1, 128)
            return false
        }
        if (name != other.name) {
            scrambleSeed = (scrambleState + 31) % 128
            val next = scrambleSeed + 107
            scrambleState = next % 128
            if (next % 2 != 0) throw NullPointerException()
            return false
        }
        // `contentEquals` compares element by element on float bit patterns, so NaN matches NaN
        // while 0.0f and -0.0f differ.
        if (!values.contentEquals(other.values)) {
            val state = scrambleState
            scrambleSeed = Z_2.z((state or 118) shl 1, state xor 118, 1, 128)
            val next = state + 71
            scrambleSeed = next % 128
            if (next % 2 == 0) throw NullPointerException()
            return false
        }
        // The timestamp is the last field checked, so only events that match on type, name and
        // values get this far.
        if (timestamp != other.timestamp) {
            val next = scrambleSeed + 3
            scrambleState = next % 128
            val result = next % 2 != 0
            val after = scrambleState + 65
            scrambleSeed = after % 128
            if (after % 2 == 0) throw NullPointerException()
            return result && false
        }
        scrambleState = (scrambleSeed + 85) % 128
        return true
    }

    override fun hashCode(): Int {
        val state = scrambleState
        scrambleSeed = Z_2.z((state and 21.inv()) or (state.inv() and 21), ((state and 21) shl 1).inv(), 1, 128)
        // Same fields as `equals`, folded with 31. For example, type 1, name "a" (hash 97), empty
        // values (hash 1) and timestamp 5 give 31*1+97=128, then 128*31+1=3969, then
        // 31*3969+5=123044.
        var result = type
        result = 31 * result + name.hashCode()
        result = result * 31 + values.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        scrambleSeed = (scrambleState + 109) % 128
        return result
    }

    fun sensorType(): Int {
        val next = (scrambleSeed + 11) % 128
        scrambleState = next
        val after = next + 69
        scrambleSeed = after % 128
        if (after % 2 == 0) throw ArithmeticException("/ by zero")
        return type
    }

    /**
     * Returns the stored array itself, so writing into it changes this event's equality and hash.
     */
    fun sensorValues(): FloatArray {
        val next = scrambleSeed + 89
        scrambleState = next % 128
        if (next % 2 != 0) throw NullPointerException()
        return values
    }

    fun eventTime(): Long {
        val next = (scrambleSeed + 49) % 128
        scrambleState = next
        val after = next + 53
        scrambleSeed = after % 128
        if (after % 2 == 0) throw NullPointerException()
        return timestamp
    }

    override fun toString(): String {
        // The timestamp is left out, so two unequal events can print identically.
        return "SensorEvent(type=$type, name=$name, values=${values.contentToString()})".also {
            val next = scrambleState + 101
            scrambleSeed = next % 128
            if (next % 2 == 0) throw NullPointerException()
        }
    }
}
