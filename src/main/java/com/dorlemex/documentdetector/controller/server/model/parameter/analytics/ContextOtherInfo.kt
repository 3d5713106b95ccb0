/*
 * Gathers device and app context for analytics. Brand, model and OS API level are read from
 * android.os.Build when the object is built, and the SDK name and version are fixed. The mutable
 * fields start null, empty, false or zero until a caller sets them.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import com.google.gson.annotations.SerializedName
import android.os.Build
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.location.LocationInfo

class ContextOtherInfo {

    @SerializedName("brand")
    private val brand: String = Build.BRAND

    @SerializedName("model")
    private val model: String = Build.MODEL

    @SerializedName("appPackageName")
    var appPackageName: String? = null

    @SerializedName("sdkPackageName")
    private val sdkPackageName: String = "com.dorlemex.documentdetector"

    @SerializedName("sdkVersion")
    private val sdkVersion: String = "8.1.0"

    @SerializedName("soVersion")
    private val soVersion: Int = Build.VERSION.SDK_INT

    /**
     * Defaults to an empty array rather than null, so it serializes as [] when never set.
     */
    @SerializedName("installedApps")
    var installedApps: Array<String?> = arrayOfNulls(0)

    @SerializedName("locationInfo")
    var locationInfo: LocationInfo? = null

    @SerializedName("isPowerSaveMode")
    var powerSaveMode: Boolean? = null

    @SerializedName("isRooted")
    var rooted = false

    @SerializedName("memory")
    var memory: Long = 0

}
