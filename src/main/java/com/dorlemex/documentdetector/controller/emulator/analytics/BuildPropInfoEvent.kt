package com.dorlemex.documentdetector.controller.emulator.analytics

import I6.b_2
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo

/**
 * Build details for emulator checks. Every field is a non-null String, so callers must supply a
 * value even when a property is blank.
 */
class BuildPropInfoEvent(
    @b_2("buildModel")
    val buildModel: String,
    @b_2("buildHost")
    val buildHost: String,
    @b_2("cpuABI")
    val cpuABI: String,
    @b_2("buildUser")
    val buildUser: String,
    @b_2("buildTags")
    val buildTags: String,
    @b_2("buildManufacture")
    val buildManufacture: String,
    @b_2("buildHardware")
    val buildHardware: String,
    @b_2("buildFingerprint")
    val buildFingerprint: String
) : EventOtherInfo()
