/*
 * Payload carrying a nullable response body string, reported as an interceptor failure.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class InterceptorFailure(
    @SerializedName("responseBody")
    private val responseBody: String?
) : EventOtherInfo()
