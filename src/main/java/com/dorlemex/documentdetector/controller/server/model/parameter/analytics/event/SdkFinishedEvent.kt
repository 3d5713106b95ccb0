/*
 * Payload sent when the SDK finishes, carrying its nullable result. executionTime starts at zero
 * and is mutable, so a caller can set it after construction.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.output.DocumentDetectorResult

class SdkFinishedEvent(
    sdkResult: DocumentDetectorResult?
) : EventOtherInfo() {

    @SerializedName("executionTime")
    var executionTime: Long = 0L

    @SerializedName("sdkResult")
    private val sdkResult: DocumentDetectorResult? = sdkResult

}
