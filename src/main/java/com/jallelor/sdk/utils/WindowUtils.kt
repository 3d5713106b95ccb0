package com.jallelor.sdk.utils

import android.view.Window

object WindowUtils {
    /** Sets the window's screen brightness (0..1; -1 follows the system setting). */
    @JvmStatic
    fun setBrightness(window: Window, brightness: Float) {
        val attributes = window.attributes
        attributes.screenBrightness = brightness
        window.attributes = attributes
    }
}
