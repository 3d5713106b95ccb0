/*
 * Analytics payload with eight build-property strings. Gson writes each under its annotated key,
 * next to the SDK name, version and session id inherited from EventOtherInfo.
 */
package com.dorlemex.documentdetector.controller.emulator.analytics

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo

/**
 * All eight parameters are non-null Strings, so a caller must pass a value for every property.
 */
class BuildPropInfoEvent(
    @SerializedName("buildModel")
    val buildModel: String,
    @SerializedName("buildHost")
    val buildHost: String,
    @SerializedName("cpuABI")
    val cpuABI: String,
    @SerializedName("buildUser")
    val buildUser: String,
    @SerializedName("buildTags")
    val buildTags: String,
    @SerializedName("buildManufacture")
    val buildManufacture: String,
    @SerializedName("buildHardware")
    val buildHardware: String,
    @SerializedName("buildFingerprint")
    val buildFingerprint: String
) : EventOtherInfo()
