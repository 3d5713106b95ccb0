package com.jallelor.sdk.utils

/** Wall-clock time in milliseconds. */
object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
