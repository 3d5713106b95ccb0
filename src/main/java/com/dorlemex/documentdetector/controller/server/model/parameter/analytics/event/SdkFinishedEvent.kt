package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.output.DocumentDetectorResult

/**
 * executionTime starts at 0 and is set after construction; an unset value reads as 0.
 */
class SdkFinishedEvent(
    sdkResult: DocumentDetectorResult?
) : EventOtherInfo() {

    @b_2("executionTime")
    var executionTime: Long = 0L

    @b_2("sdkResult")
    private val sdkResult: DocumentDetectorResult? = sdkResult

}
