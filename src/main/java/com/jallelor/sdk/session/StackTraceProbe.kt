/*
 * Writes the stack trace from the executor factory into a payload as a string array; the monitored
 * states are passed to the filter base.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.utils.ExecutorFactory
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds an array containing the stack trace elements as strings.
 */
internal class StackTraceProbe(monitors: Set<ConnectionState>) : StateFilter(
    key = "stacktrace",
    states = monitors,
) {
    override fun accept(destination: JSONObject) {
        // A null trace adds no key.
        ExecutorFactory.getStackTrace()?.let {
            destination.put(key, JSONArray(it.map { value -> value.toString() }))
        }
    }
}
