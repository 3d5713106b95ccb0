package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * Both values are nullable and may be absent separately.
 */
class UploadImageEvent(
    @b_2("latency")
    private val latency: Long?,
    @b_2("imageSize")
    private val imageSize: Long?
) : EventOtherInfo()
