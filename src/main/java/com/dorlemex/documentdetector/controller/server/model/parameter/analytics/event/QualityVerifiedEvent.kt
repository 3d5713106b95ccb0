/*
 * Payload for a quality check, holding an optional latency and an optional quality score as a
 * Double.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class QualityVerifiedEvent(
    @SerializedName("latency")
    private val latency: Long?,
    @SerializedName("quality")
    private val quality: Double?,
) : EventOtherInfo()
