package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * Carries only the response body, which may be null.
 */
class InterceptorFailure(
    @b_2("responseBody")
    private val responseBody: String?
) : EventOtherInfo()
