/*
 * Holds an optional visual and an optional audible prompt string and gives them value semantics.
 * Two instances are equal only when both strings match, the hash combines both, and toString
 * prints both. Every accessor and override also rewrites the two counters in the companion object.
 * Those counters are shared by all instances, so their values depend on the sequence of calls made
 * across every object.
 */
package com.jallelor.sdk.capture2

import androidx.lifecycle.Z_2

class PromptMessage(visual: String?, audible: String?) {
    companion object {
        /**
         * Shared by every instance. Each method reads one counter and stores a new value, reduced
         * modulo 128, in this one or in seedValue.
         */
        private var seedStatic: Int
        private var seedValue: Int

        init {
            seedStatic = 0
            seedValue = 1
        }

    }

    private val visual: String?

    private val audible: String?

    init {
        this.visual = visual
        this.audible = audible
    }

    fun getVisual(): String? {
        val z = seedValue
        // With seedValue 1, these lines give doubled 34, negated -16 and next 18, which is z +
        // 0x11 written bitwise. seedStatic then becomes 18 and finally 2.
        val doubled = ((z xor 0x11) or (z and 0x11)) shl 1
        val negated = -((z and 0x11.inv()) or (z.inv() and 0x11))
        val next = (doubled xor negated) + ((doubled and negated) shl 1)
        seedStatic = next % 128
        val parity = next % 2
        val string = visual
        if (parity != 0) {
            val trap = 69 / 0
        }
        seedStatic = (z + 1) % 128
        return string
    }

    fun getAudible(): String? {
        val z = seedStatic
        val string = audible
        // The AND and the OR of z with 0x65 add up to z + 0x65, so a seedStatic of 0 stores 101 in
        // seedValue.
        val z3 = z and 0x65
        val z2 = -(-((z xor 0x65) or z3))
        val sum = (z3 and z2) + (z2 or z3)
        seedValue = sum % 128
        if (sum % 2 == 0) {
            val trap = 62 / 0
        }
        return string
    }

    /**
     * Reference identity returns true at once. Otherwise the other object must be a PromptMessage
     * whose visual and then audible strings compare equal with Kotlin's ==, which also treats two
     * nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        val i = seedValue
        val z = Z_2.z(i and 0x5f, (i or 0x5f).inv(), 1, 128)
        seedStatic = z
        if (this === other) {
            seedValue = (-2 - ((((z or 0x5e) shl 1) - (z xor 0x5e)).inv())) % 128
            return true
        }
        if (other !is PromptMessage) {
            val low = i and 0x19
            val high = (i or 0x19) and low.inv()
            val carry = low shl 1
            val sum = ((high or carry) shl 1) - (carry xor high)
            seedStatic = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        if (this.visual != other.visual) {
            seedStatic = (seedValue + 39) % 128
            return false
        }
        if (this.audible != other.audible) {
            val s = seedStatic
            val masked = s and 0x4f
            val merged = (s xor 0x4f) or masked
            val next = (((masked or merged) shl 1) - (merged xor masked)) % 128
            seedValue = next
            val masked2 = next and 0x49
            val doubled = ((next xor 0x49) or masked2) shl 1
            val negated = -(masked2.inv() and (next or 0x49))
            seedStatic = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
            return false
        }
        val s = seedStatic
        val z2 = s and 0x21
        val z3 = -(-((s xor 0x21) or z2))
        val sum = (z2 and z3) + (z3 or z2)
        seedValue = sum % 128
        if (sum % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    override fun hashCode(): Int {
        val z = seedStatic
        seedValue = (z + 19) % 128
        val visual = this.visual
        val result: Int
        if (visual == null) {
            val doubled = ((z xor 0xb) or (z and 0xb)) shl 1
            val negated = -((z.inv() and 0xb) or (z and 0xb.inv()))
            seedValue = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
            seedStatic = (seedValue + 67) % 128
            result = 0
        } else {
            result = visual.hashCode()
            val z2 = seedValue
            seedStatic = Z_2.z((z2 and 0x73.inv()) or (z2.inv() and 0x73), ((z2 and 0x73) shl 1).inv(), 1, 128)
        }
        // Combines the field hashes as 31 * hash(visual) + hash(audible), with a null field
        // counting as 0. For example, visual "a" (hash 97) and a null audible give 3007.
        val i = result * 31
        val audible = this.audible
        val result2: Int
        if (audible == null) {
            val z2 = seedStatic
            val doubled = ((z2 xor 9) or (z2 and 9)) shl 1
            val negated = -((z2.inv() and 9) or (z2 and 9.inv()))
            val next = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            seedValue = next
            val masked = next and 0x47
            val doubled2 = ((next xor 0x47) or masked) shl 1
            val negated2 = -(masked.inv() and (next or 0x47))
            seedStatic = (((doubled2 or negated2) shl 1) - (doubled2 xor negated2)) % 128
            result2 = 0
        } else {
            result2 = audible.hashCode()
            val z2 = seedValue
            seedStatic = ((z2 and 0x4d) + (z2 or 0x4d)) % 128
        }
        val addend = -(-result2)
        // This is the bitwise form of i + addend, and it wraps on overflow like ordinary Int
        // addition.
        val z3 = ((i or addend) shl 1) - (i xor addend)
        val z4 = seedValue
        val z5 = (z4 xor 0x19) + ((z4 and 0x19) shl 1)
        seedStatic = z5 % 128
        if (z5 % 2 != 0) {
            val trap = 25 / 0
        }
        return z3
    }

    override fun toString(): String {
        // Builds a fixed format such as PromptMessage(visual=Hold still, audible=null), since
        // concatenation prints a null field as the word null.
        val result = "PromptMessage(visual=" + this.visual + ", audible=" + this.audible + ')'
        val z = seedValue
        seedStatic = ((z xor 0x61) + ((z and 0x61) shl 1)) % 128
        return result
    }
}
