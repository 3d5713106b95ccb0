/*
 * Payload listing requested permission names; Gson writes the array as JSON, including any null
 * entries.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event

import com.google.gson.annotations.SerializedName

class PermissionRequestedEvent(
    @SerializedName("permissions")
    private val permissions: Array<out String?>
) : EventOtherInfo()
