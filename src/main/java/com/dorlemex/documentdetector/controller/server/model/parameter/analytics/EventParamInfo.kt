/*
 * Flattens an event definition into type, name and description strings and pairs them with the
 * event's payload under otherInfo.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import enums.EventTypes
import events.EventDefinition

/**
 * A null definition leaves type, name and description all null. The values are read once here, so
 * later changes to the definition are not picked up.
 */
class EventParamInfo(
    definition: EventDefinition?,
    @SerializedName("otherInfo")
    private val otherInfo: EventOtherInfo?
) {

    // a type of 0 means the definition carries no type
    @SerializedName("type")
    private val type: String? =
        definition?.takeIf { it.type != 0 }?.let { EventTypes.nameOf(it.type) }

    @SerializedName("name")
    private val name: String? = definition?.name

    @SerializedName("description")
    private val description: String? = definition?.description

}
