package com.jallelor.sdk.utils

/** Kotlin's boxed equality (Intrinsics.areEqual) under the name the engine calls it by. */
object Utils {
    @JvmStatic
    fun valuesEqual(first: Any?, second: Any?): Boolean = first == second
}
