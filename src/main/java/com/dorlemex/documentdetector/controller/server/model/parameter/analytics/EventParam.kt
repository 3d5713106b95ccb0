/*
 * Wraps one analytics event for sending: Gson writes peopleId next to an event object that
 * EventParamInfo builds from the given definition and payload.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import com.google.gson.annotations.SerializedName
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import events.EventDefinition

class EventParam(
    @SerializedName("peopleId")
    private val peopleId: String?,
    definition: EventDefinition?,
    info: EventOtherInfo?
) {
    @SerializedName("event")
    private val event = EventParamInfo(definition, info)

}
