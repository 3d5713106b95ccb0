package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.describe

internal class FlowStates : BaseCoroutineScope(), Cancellable {

    /**
     * Cancels the whole scope with no cause, so each coroutine it launched ends with a plain
     * cancellation.
     */
    override fun cancel() {
        cancel(null)
    }

    internal sealed class Action2 {
        class Failure(val payload: CaptureResult) : Action2() {
            /**
             * Equality rests only on the payload, so two failures with equal results match and a
             * Failure never equals a Success.
             */
            override fun equals(other: Any?): Boolean {
                return when {
                    this === other -> {
                        true
                    }
                    other !is Failure -> false
                    payload != other.payload -> false
                    else -> true
                }
            }

            override fun hashCode(): Int {
                return payload.hashCode()
            }

            override fun toString(): String {
                // Keeps the default class-and-hash text and appends the payload's description.
                return "${super.toString()} ${payload.describe()}"
            }
        }

        class Success(val payload: CaptureResult) : Action2() {
            override fun equals(other: Any?) = (this === other) || ((other is Success) && (payload == other.payload))
            override fun hashCode(): Int = payload.hashCode()
            override fun toString(): String = "${super.toString()} ${payload.describe()}"
        }

        object Idle : Action2()
    }
}
