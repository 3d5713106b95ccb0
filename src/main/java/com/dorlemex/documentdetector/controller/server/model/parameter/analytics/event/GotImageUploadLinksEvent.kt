package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import I6.b_2

/**
 * All fields nullable; latency is left null when it was not measured.
 */
class GotImageUploadLinksEvent(
    @b_2("uploadUrl")
    private val uploadUrl: String?,
    @b_2("bucket")
    private val bucket: String?,
    @b_2("key")
    private val key: String?,
    @b_2("latency")
    private val latency: Long?
) : EventOtherInfo()
