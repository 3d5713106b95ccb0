package com.jallelor.sdk.utils

/** Log tags: the simple class name of the object that logs. */
object LogUtils {
    @JvmStatic
    fun tagOf(any: Any?): String = any?.javaClass?.simpleName?.ifEmpty { any.javaClass.name } ?: "null"

    @JvmStatic
    fun logTag(any: Any?): String = tagOf(any)
}

fun Any.logTag(): String = LogUtils.tagOf(this)
