package com.jallelor.sdk.utils

import android.util.Base64

object Base64Util {
    /** Base64 without line breaks. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun <T : Number> orDefault(value: T?, default: T): T = value ?: default

    /** value limited to [min, max]. */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)
}
