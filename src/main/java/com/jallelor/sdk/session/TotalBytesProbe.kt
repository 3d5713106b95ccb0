/*
 * Writes the current byte count of a shared atomic counter into a payload under one key.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.AtomicCounter
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.properties.ValueCheck
import org.json.JSONObject

/**
 * Adds the total number of transmitted bytes.
 */
internal class TotalBytesProbe(source: ValueHolder<AtomicCounter>) : ValueCheck<AtomicCounter>(
    key = "total_sent_bytes",
    source = source,
) {
    override fun accept(destination: JSONObject) {
        // The count is read at the moment of writing, and an empty holder writes nothing.
        getSource().value?.let { destination.put(key, it.counter.get()) }
    }
}
