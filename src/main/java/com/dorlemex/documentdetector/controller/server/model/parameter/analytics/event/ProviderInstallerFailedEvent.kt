/*
 * Payload for a provider installer failure: a required integer error code plus an optional intent
 * action string.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class ProviderInstallerFailedEvent(
    @SerializedName("unknown")
    private val errorCode: Int,
    @SerializedName("intentAction")
    private val intentAction: String?
) : EventOtherInfo()
