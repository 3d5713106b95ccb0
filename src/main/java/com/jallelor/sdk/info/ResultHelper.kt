package com.jallelor.sdk.info

import android.content.Context
import com.jallelor.sdk.core.DeviceInfo

object ResultHelper {
    /** The device description sent to the server, keyed by field name. */
    @JvmStatic
    fun buildInfoMap(context: Context, deviceId: String, deviceInfo: DeviceInfo): Map<String, Any>? = mapOf(
        "device_id" to deviceId,
        "package_name" to context.packageName,
        "manufacturer" to deviceInfo.manufacturer,
        "model" to deviceInfo.model,
        "os_version" to deviceInfo.osVersion,
        "sdk_int" to deviceInfo.sdkInt,
        "low_ram" to deviceInfo.isLowRam,
    )
}
