/*
 * Payload for a failed camera start: optional error message and stack-trace text, plus the
 * inherited SDK fields.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class CameraStartFailedEvent(
    @SerializedName("errorMessage")
    private val errorMessage: String?,
    @SerializedName("stackTrace")
    private val stackTrace: String?
) : EventOtherInfo()
