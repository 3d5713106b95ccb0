/*
 * Exposes one ValueHolder, built around a fresh AtomicCounter rather than empty, and returns that
 * same holder from every getEventComponents() call.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.AtomicCounter
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.components.ResultSource

internal class ResultSourceImpl : ResultSource {
    override fun getEventComponents() = eventComponents
    @get:JvmName("eventComponents")
    private val eventComponents: ValueHolder<AtomicCounter>
        get() = resultHolder

    private val resultHolder = ValueHolder(AtomicCounter())
}
