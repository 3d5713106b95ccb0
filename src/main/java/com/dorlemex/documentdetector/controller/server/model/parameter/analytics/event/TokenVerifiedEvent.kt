/*
 * Payload for a verified token, holding only an optional latency value.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class TokenVerifiedEvent(
    @SerializedName("latency")
    private val latency: Long?
) : EventOtherInfo()
