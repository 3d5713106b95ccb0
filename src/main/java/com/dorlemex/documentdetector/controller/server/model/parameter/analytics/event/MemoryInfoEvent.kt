/*
 * Payload with used and free memory as non-null Long values, next to the inherited SDK fields.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class MemoryInfoEvent(
    @SerializedName("usedMemory")
    private val usedMemory: Long,
    @SerializedName("freeMemory")
    private val freeMemory: Long,
) : EventOtherInfo()
