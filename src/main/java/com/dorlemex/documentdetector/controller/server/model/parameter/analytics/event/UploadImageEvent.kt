/*
 * Payload for an image upload, holding an optional latency and an optional image size as Long
 * values.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class UploadImageEvent(
    @SerializedName("latency")
    private val latency: Long?,
    @SerializedName("imageSize")
    private val imageSize: Long?
) : EventOtherInfo()
