package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import I6.b_2
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import events.EventDefinition

/**
 * Wraps one event with the person id. Definition and info may both be null; EventParamInfo then
 * yields null fields.
 */
class EventParam(
    @b_2("peopleId")
    private val peopleId: String?,
    definition: EventDefinition?,
    info: EventOtherInfo?
) {
    @b_2("event")
    private val event = EventParamInfo(definition, info)

}
