package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import I6.b_2
import android.os.Build
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.location.LocationInfo

/**
 * Device and app context. Brand, model and SDK level are read from Build when the object is
 * created.
 */
class ContextOtherInfo {

    @b_2("brand")
    private val brand: String = Build.BRAND

    @b_2("model")
    private val model: String = Build.MODEL

    @b_2("appPackageName")
    var appPackageName: String? = null

    @b_2("sdkPackageName")
    private val sdkPackageName: String = "com.dorlemex.documentdetector"

    /**
     * Must stay equal to the version in EventOtherInfo, since both report the same SDK.
     */
    @b_2("sdkVersion")
    private val sdkVersion: String = "8.1.0"

    @b_2("soVersion")
    private val soVersion: Int = Build.VERSION.SDK_INT

    /**
     * Defaults to an empty array, not null, so the field is present even if never filled.
     */
    @b_2("installedApps")
    var installedApps: Array<String?> = arrayOfNulls(0)

    @b_2("locationInfo")
    var locationInfo: LocationInfo? = null

    @b_2("isPowerSaveMode")
    var powerSaveMode: Boolean? = null

    /**
     * Stays false and memory stays 0 unless a caller sets them, so an unset value looks like a
     * real one.
     */
    @b_2("isRooted")
    var rooted = false

    @b_2("memory")
    var memory: Long = 0

}
