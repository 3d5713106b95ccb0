/*
 * Payload recording received upload links: the upload URL, bucket and key strings plus a latency,
 * all nullable.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class GotImageUploadLinksEvent(
    @SerializedName("uploadUrl")
    private val uploadUrl: String?,
    @SerializedName("bucket")
    private val bucket: String?,
    @SerializedName("key")
    private val key: String?,
    @SerializedName("latency")
    private val latency: Long?
) : EventOtherInfo()
