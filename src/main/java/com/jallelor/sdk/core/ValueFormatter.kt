package com.jallelor.sdk.core

import java.util.Locale

/** Numbers for the tracker's state report: three decimals, or one for the short form; "-" for none. */
object ValueFormatter {
    @JvmStatic
    fun format(value: Double?): String = value?.let { String.format(Locale.ROOT, "%.3f", it) } ?: "-"

    @JvmStatic
    fun formatShort(value: Double?): String = value?.let { String.format(Locale.ROOT, "%.1f", it) } ?: "-"
}
