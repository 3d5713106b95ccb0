package com.jallelor.sdk.metrics

import com.jallelor.sdk.checkpoint.RatioCounter
import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

/** Reports a counter's success ratio under its key. */
internal class RatioCheck(
    key: String,
    private val counter: RatioCounter,
    applicableStates: Set<ConnectionState> = ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {

    override fun accept(result: JSONObject) {
        result.put(key, counter.ratio().toDouble())
    }
}
