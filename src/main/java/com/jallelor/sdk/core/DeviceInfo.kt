package com.jallelor.sdk.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** The device description sent with the session start. */
class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val sdkInt: Int,
    val isLowRam: Boolean,
) {
    companion object {
        @JvmStatic
        fun of(context: Context): DeviceInfo {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            return DeviceInfo(
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                activityManager?.isLowRamDevice ?: false,
            )
        }
    }
}
