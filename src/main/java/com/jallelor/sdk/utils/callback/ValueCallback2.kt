package com.jallelor.sdk.utils.callback

/** Receives one value. */
fun interface ValueCallback2 {
    fun call(value: Any?)
}
