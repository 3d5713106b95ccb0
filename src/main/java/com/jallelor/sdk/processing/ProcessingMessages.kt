package com.jallelor.sdk.processing

import android.content.Context

/** The text shown while the server processes the capture. */
object ProcessingMessages {
    /**
     * The template with the progress written in place of its "%s": the progress goes through the
     * style (a number format, "%.0f%%" when absent) in the device's locale; no template, no text.
     */
    fun messageFor(context: Context, template: String?, progress: Double, style: String?): String {
        if (template == null) return ""
        val locale = context.resources.configuration.locales[0]
        return template.replace("%s", String.format(locale, style ?: "%.0f%%", progress))
    }
}
