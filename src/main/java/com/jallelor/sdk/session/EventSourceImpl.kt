/*
 * Exposes a single ValueHolder of HoldCheckpointData, created empty with no constructor argument,
 * and returns that same holder from every getEventComponents() call.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.components.EventSource

internal class EventSourceImpl : EventSource {
    override fun getEventComponents() = eventComponents
    @get:JvmName("eventComponents")
    private val eventComponents: ValueHolder<HoldCheckpointData>
        get() = liveDataHolder

    private val liveDataHolder = ValueHolder<HoldCheckpointData>()
}
