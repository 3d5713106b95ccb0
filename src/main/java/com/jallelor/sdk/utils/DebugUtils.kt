package com.jallelor.sdk.utils

/**
 * A log-tag outline the shrinker left at a (stripped) debug log site: it returns the tag of the
 * object it is given; the callers discard it.
 */
object DebugUtils {
    @JvmStatic
    fun trace(any: Any?): String = LogUtils.tagOf(any)
}
