package device

import android.app.Activity
import android.os.Build

/** Reads what the attestation reports about the device and the app. */
class DeviceInfoCollector(val activity: Activity) {
    val platform: String get() = "android"
    val osVersion: Int get() = Build.VERSION.SDK_INT
    val brand: String get() = Build.BRAND
    val model: String get() = Build.MODEL
    val packageName: String get() = activity.packageName

    val appVersion: String?
        get() = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
}
