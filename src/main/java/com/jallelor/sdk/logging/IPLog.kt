package com.jallelor.sdk.logging

import android.util.Log

/** The engine's logger, over android.util.Log. */
object IPLog {
    @JvmStatic fun d(tag: String, message: String?) { Log.d(tag, message.toString()) }
    @JvmStatic fun w(tag: String, message: String?) { Log.w(tag, message.toString()) }
    @JvmStatic fun e(tag: String, message: String?) { Log.e(tag, message.toString()) }
    @JvmStatic fun error(tag: String, message: String?) = e(tag, message)
    @JvmStatic fun log(tag: String, message: String?) = d(tag, message)
}
