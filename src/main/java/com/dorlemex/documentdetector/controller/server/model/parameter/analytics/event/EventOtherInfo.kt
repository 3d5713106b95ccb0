/*
 * Base class of every event payload; Gson includes superclass fields in the output.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName
import app.compat.MarkerIconFactory

/**
 * Each subclass's JSON therefore also carries SDK_NAME, SDK_VERSION and sessionId.
 */
abstract class EventOtherInfo {

    @SerializedName("SDK_NAME")
    private val sdkName: String = "com.dorlemex.documentdetector"

    @SerializedName("SDK_VERSION")
    private val sdkVersion: String = "8.1.0"

    /**
     * Read once per instance, when the payload is constructed.
     */
    @SerializedName("sessionId")
    private val sessionId: String = MarkerIconFactory.sessionId

}
