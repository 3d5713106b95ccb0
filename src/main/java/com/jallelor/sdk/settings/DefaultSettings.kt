package com.jallelor.sdk.settings

import android.content.Context
import android.content.pm.ApplicationInfo

/** The engine's debug settings: the camera log and the captured-frame dumps are on only in debuggable apps. */
class DefaultSettings(context: Context) {
    private val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isEnabled(): Boolean = debuggable

    fun isFrameCaptureEnabled(): Boolean = debuggable

    fun supportedDebug(): Boolean = debuggable

    /** The engine's plain-text updates are shown in the prompt only in debuggable apps. */
    val isTextVisible: Boolean get() = debuggable
}
