/*
 * Payload for SDK start: Gson serializes the whole DocumentDetector configuration under builder,
 * plus the required token and client strings.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.input.DocumentDetector

class SdkStartedEvent(
    @SerializedName("builder")
    private val builder: DocumentDetector,
    @SerializedName("token")
    private val token: String,
    @SerializedName("client")
    private val client: String
) : EventOtherInfo()
