/*
 * Wraps a set of integer sensor types as a value object whose equality and hash come straight from
 * the set. The class-wide companion counters are rewritten on every call, whichever instance the
 * call is made on.
 */
package com.jallelor.sdk.capture

import androidx.lifecycle.Z_2

class SensorTypes(val types:Set<Int>) {
    companion object {
        // Obfuscation counters updated on every call; some paths throw depending on their parity
        private var scrambleState = 0
        private var scrambleSeed = 1
    }
    override fun equals(other: Any?): Boolean {
        val seed = (scrambleState + 75) % 128
        scrambleSeed = seed
        if(this === other) {
            val sum = seed + 35
            scrambleState = sum % 128
            val result = sum % 2 == 0
            scrambleSeed = (scrambleState + 65) % 128
            return result || true
        }
        // The `is` check returns false for null and for every other type.
        if (other !is SensorTypes) {
            scrambleState = (seed + 39) % 128
            val next = scrambleState + 71
            scrambleSeed = next % 128
            if (next % 2 == 0) throw ArithmeticException("/ by zero")
            return false
        }
        // Uses set equality, which ignores iteration order, so {1, 2} equals {2, 1}.
        if (types != other.types) {
            scrambleSeed = (scrambleState + 35) % 128
            return false
        }
        val state = scrambleState
        val overlap = state and 73
        scrambleSeed = Z_2.z(((state xor 73) or overlap) shl 1, (-((state or 73) and overlap.inv())).inv(), 1, 128)
        return true
    }

    /**
     * Returns the held set itself, not a copy.
     */
    fun sensorTypes(): Set<Int> {
        val state = scrambleState
        val next = state + 33
        scrambleSeed = next % 128
        if (next % 2 == 0) throw NullPointerException()
        val result = types
        scrambleSeed = (state + 111) % 128
        return result
    }

    override fun hashCode(): Int {
        scrambleState = (scrambleSeed + 97) % 128
        // Delegates to the set's hash, the sum of its element hashes, so {1, 2} gives 3 and
        // matches the set equality used in `equals`.
        return types.hashCode().also {
            scrambleState = (scrambleSeed + 95) % 128
        }
    }

    override fun toString(): String {
        // Prints only the set, through its own `toString`.
        return "SensorTypes(types=$types)".also {
            val next = scrambleState + 47
            scrambleSeed = next % 128
            if (next % 2 == 0) throw NullPointerException()
        }
    }

}
