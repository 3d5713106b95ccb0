package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * Both fields are nullable, so a failure without a message or trace still builds.
 */
class CameraStartFailedEvent(
    @b_2("errorMessage")
    private val errorMessage: String?,
    @b_2("stackTrace")
    private val stackTrace: String?
) : EventOtherInfo()
