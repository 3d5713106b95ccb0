package com.jallelor.sdk.core

/** The server's verdict on a capture: passed or not, the failure reason, and the token. */
class CaptureResult(private val success: Boolean, private val reason: String?, val token: String) {
    fun isSuccessful(): Boolean = success

    fun failureReason(): String? = if (success) null else reason
}
