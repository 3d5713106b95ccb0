package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import I6.b_2
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import enums.EventTypes
import events.EventDefinition

/**
 * Flattens an EventDefinition into type, name and description. A null definition gives all three
 * as null.
 */
class EventParamInfo(
    definition: EventDefinition?,
    @b_2("otherInfo")
    private val otherInfo: EventOtherInfo?
) {

    // a type of 0 means the definition carries no type
    @b_2("type")
    private val type: String? =
        definition?.takeIf { it.type != 0 }?.let { EventTypes.nameOf(it.type) }

    /**
     * name and description are copied even when type is dropped. For example, type 0 with name "x"
     * gives type null and name "x".
     */
    @b_2("name")
    private val name: String? = definition?.name

    @b_2("description")
    private val description: String? = definition?.description

}
