package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.ErrorFormatter
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.Describer

class FlowStates : BaseCoroutineScope(), Cancellable {

    /**
     * Closed set of outcomes; a when over ActionBase can list every subclass without an else
     * branch.
     */
    sealed class ActionBase {

        object ActionBreak : ActionBase()

        class ActionElse(private val value: CaptureResult) : ActionBase() {

            override fun equals(other: Any?): Boolean {
                // Value equality on the wrapped result, so two separately built instances holding
                // equal results compare equal.
                return this === other ||
                        other is ActionElse &&
                        this.value == other.value
            }

            override fun hashCode(): Int = value.hashCode()

            fun getValue3() = value

            override fun toString(): String = "${super.toString()} ${Describer.describe(value)}"
        }

        class ActionTry(private val amount: Double) : ActionBase() {

            /**
             * Double == here follows IEEE rules: NaN amounts never equal each other, while 0.0 and
             * -0.0 do, yet hashCode differs for them.
             */
            override fun equals(other: Any?): Boolean {
                return this === other ||
                        other is ActionTry &&
                        this.amount == other.amount
            }

            override fun hashCode(): Int = amount.hashCode()

            fun getAmount() = amount

            override fun toString(): String = "${super.toString()} ${ErrorFormatter.format(amount)}"
        }

        class Canceled(private val canceler: Actor) : ActionBase() {

            override fun equals(other: Any?): Boolean {
                return this === other ||
                        other is Canceled &&
                        this.canceler == other.canceler
            }

            override fun hashCode(): Int = canceler.hashCode()

            fun getCanceler() = canceler

            /**
             * Unlike the siblings, this string is built directly rather than from
             * super.toString().
             */
            override fun toString(): String = "Canceled(canceler=$canceler)"
        }
    }
}
