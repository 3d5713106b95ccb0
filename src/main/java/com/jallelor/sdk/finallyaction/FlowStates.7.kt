package com.jallelor.sdk.finallyaction

import androidx.lifecycle.Z_2
import app.util2.ConstantHelpers
import com.jallelor.sdk.Actor
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.utils.BaseCoroutineScope

class FlowStates(
) : BaseCoroutineScope(), Cancellable {

    sealed class Action {

        override fun toString(): String {
            val sb = StringBuilder("Action [")
            sb.append(this.javaClass.simpleName)
            sb.append(']')
            val sbStr = sb.toString()
            val i = sequenceB
            val i1 = i and 47
            val i2 = i or 47
            // The operands reduce to (sequenceB + 47); with sequenceB at 0 this gives 47, which is
            // odd, so the call returns normally.
            val i3 = (i1 and i2) + (i2 or i1)
            importGuard = i3 % 128
            // An even sum throws instead of returning the label, so the result depends on the
            // counter's parity.
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return sbStr
        }

        object RemoveUIAndClaim : Action() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard
                val i1 = i xor 123
                val i2 = ((i and 123) or i1) shl 1
                val i3 = -i1
                // The expression reduces to importGuard + 123, so 1 gives sequenceB = 124.
                sequenceB = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
            }
        }

        object ByteStep : Action() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val i = sequenceB
                val i1 = (i or 19) shl 1
                val i2 = -((i.inv() and 19) or (i and 19.inv()))
                // The expression reduces to sequenceB + 19, so 0 gives importGuard = 19.
                importGuard = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
            }
        }

        object BreakStep : Action() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard
                // The expression reduces to importGuard + 93, so 1 gives 94. That is even, so
                // initialisation does not throw.
                val i1 = ((i or 93) shl 1) - (i xor 93)
                sequenceB = i1 % 128
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        object SelfStep : Action() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val i = sequenceB + 39
                importGuard = i % 128
                // 0 + 39 = 39 is odd, so this object initialises without throwing.
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
            }
        }

        object NewStep : Action() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard + 85
                sequenceB = i % 128
                // 1 + 85 = 86 is even, so this object initialises without throwing.
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        class AbortUIAndClaimAndReportCanceled(private val canceler: Actor) : Action() {

            override fun equals(other: Any?): Boolean {
                val i = sequenceB
                // i1 + i2 reduces to sequenceB + 107, reduced mod 128 in i3.
                val i1 = ((i xor 107) or (i and 107)) shl 1
                val i2 = -((i.inv() and 107) or (i and 107.inv()))
                val i3 = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
                importGuard = i3
                // Both exits update the counters before returning, so every comparison advances
                // them whatever its outcome.
                if (this === other) {
                    sequenceB = ((i3 and 5) + (i3 or 5)) % 128
                    return true
                }
                if (other !is AbortUIAndClaimAndReportCanceled) {
                    sequenceB = Z_2.z(
                        (i3 and 125.inv()) or (i3.inv() and 125),
                        (-(-((i3 and 125) shl 1))).inv(),
                        1,
                        128
                    )
                    val i4 = i3 and 5
                    sequenceB = (i4 + ((i3 xor 5) or i4)) % 128
                    return false
                }
                // Equality is identity of the canceler, not canceler.equals.
                if (canceler !== other.canceler) {
                    val b = ConstantHelpers.combine(i3 xor 116, (i3 and 116) shl 1, 1, 128)
                    sequenceB = b
                    importGuard = ((b xor 31) + ((b and 31) shl 1)) % 128
                    return false
                }
                val i4 = i3 and 43
                sequenceB = ((((i3 xor 43) or i4) shl 1) - (i4.inv() and (i3 or 43))) % 128
                return true
            }

            override fun hashCode(): Int {
                val i = sequenceB
                val i1 = i xor 65
                val i2 = ((i and 65) or i1) shl 1
                val i3 = -i1
                // The expression reduces to sequenceB + 65, so 0 gives 65.
                importGuard = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
                val hashCode = canceler.hashCode()
                val i4 = importGuard
                val i5 = i4 and 63
                val i6 = (i4 xor 63) or i5
                // The expression reduces to importGuard + 63, so 65 gives 128. That is even, so
                // the hash is returned.
                val i7 = ((i5 or i6) shl 1) - (i6 xor i5)
                sequenceB = i7 % 128
                // An odd sum throws, so hashCode succeeds or fails depending on counter state left
                // by earlier calls.
                if (i7 % 2 != 0) {
                    throw NullPointerException()
                }
                return hashCode
            }

            fun getCanceler(): Actor {
                val i = importGuard
                // The expression reduces to importGuard + 123, so 1 gives 124. That is even, so
                // the canceler is returned; an odd result throws.
                val i1 = ((i or 124) shl 1) - (i xor 124) - 1
                sequenceB = i1 % 128
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
                return canceler
            }

            override fun toString(): String {
                val s = "AbortUIAndClaimAndReportCanceled(canceler=$canceler)"
                // Unlike the other members, this never throws; it only advances the counter.
                importGuard = (sequenceB + 93) % 128
                return s
            }

            companion object {
                private var importGuard = 1
                private var sequenceB = 0
            }
        }

        companion object {
            // Scrambled counters, updated on each call; an unexpected parity throws.
            private var importGuard = 1
            private var sequenceB = 0
        }
    }

    abstract class ActionBase private constructor() {

        object ByteAction : ActionBase() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val tmp = sequenceB
                // The expression reduces to sequenceB + 111, so 0 gives importGuard = 111.
                importGuard = ((((tmp xor 111) or (tmp and 111)) shl 1) - ((tmp.inv() and 111) or (tmp and 111.inv()))) % 128
            }
        }

    }

companion object{
    private var importGuard = 1
    private var sequenceB = 0
}

}
