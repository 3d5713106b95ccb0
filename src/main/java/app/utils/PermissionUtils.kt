package app.utils

import device.DeviceInfoCollector

object PermissionUtils {
    /** The device and app settings sent with an attestation request, by name. */
    @JvmStatic
    fun collectDeviceInfo(collector: DeviceInfoCollector): Map<String, Any?> = linkedMapOf(
        "platform" to collector.platform,
        "osVersion" to collector.osVersion,
        "brand" to collector.brand,
        "model" to collector.model,
        "packageName" to collector.packageName,
        "appVersion" to collector.appVersion
    )
}
