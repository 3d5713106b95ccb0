/*
 * Analytics payload holding one method string, serialized as method next to the SDK name, version
 * and session id inherited from EventOtherInfo.
 */
package com.dorlemex.documentdetector.controller.emulator.analytics

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo

class EmulatorDetectionEvent(
    @SerializedName("method")
    private val method: String,
) : EventOtherInfo()
