package com.jallelor.sdk.utils

/**
 * The log-tag outlines the shrinker left at the engine's (stripped) log sites: each returns the
 * tag of the object it is given; the callers discard it.
 */
object CoroutineUtils {
    @JvmStatic fun tag(any: Any?): String = LogUtils.tagOf(any)
    @JvmStatic fun awaitIdle(any: Any?): String = tag(any)
    @JvmStatic fun subscribeOnDispatchers(any: Any?): String = tag(any)
    @JvmStatic fun logCollect(any: Any?): String = tag(any)
    @JvmStatic fun cancelScope(any: Any?): String = tag(any)
    @JvmStatic fun yieldNow(any: Any?): String = tag(any)
    @JvmStatic fun checkScope(any: Any?): String = tag(any)
    @JvmStatic fun bind(any: Any?): String = tag(any)
    @JvmStatic fun ensureActive(any: Any?): String = tag(any)
    @JvmStatic fun throwCurrentCoroutineExceptionIfNotActive(any: Any?): String = tag(any)
    @JvmStatic fun trackState(any: Any?): String = tag(any)
    @JvmStatic fun register(any: Any?): String = tag(any)
    @JvmStatic fun onCancel(any: Any?): String = tag(any)
    @JvmStatic fun connect(any: Any?): String = tag(any)
    @JvmStatic fun checkState(any: Any?): String = tag(any)
    @JvmStatic fun checkCapture(any: Any?): String = tag(any)
}
