package com.jallelor.sdk.utils

/** Log tags: the simple class name of the object that logs. */
object LogUtils {
    @JvmStatic
    fun tagOf(any: Any?): String = any?.javaClass?.simpleName?.ifEmpty { any.javaClass.name } ?: "null"

    @JvmStatic
    fun logTag(any: Any?): String = tagOf(any)
}

fun Any.logTag(): String = LogUtils.tagOf(this)

/** The log tag of the object, as the engine's stripped log sites read it. */
val Any.tag: String get() = LogUtils.tagOf(this)

/** The log-tag outline the flow collectors call on their scope before a (stripped) log line. */
fun Any.checkActive(): String = LogUtils.tagOf(this)
