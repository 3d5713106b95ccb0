package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2
import com.dorlemex.documentdetector.input.DocumentDetector

/**
 * All three fields are required and non-null.
 */
class SdkStartedEvent(
    @b_2("builder")
    private val builder: DocumentDetector,
    @b_2("token")
    private val token: String,
    @b_2("client")
    private val client: String
) : EventOtherInfo()
