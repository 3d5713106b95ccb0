package com.jallelor.sdk.metrics

import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/** Reports the latest timing statistics of a stream under its key, with the unit they are in. */
internal class NumericCheck(
    key: String,
    private val source: StateFlow<ElapsedTime>,
    private val aggregate: Aggregate,
    private val unit: Unit,
    applicableStates: Set<ConnectionState> = ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {

    enum class Aggregate { Average, Count }

    enum class Unit(val label: String) {
        FPS("fps"),
        MILLISECONDS("ms")
    }

    override fun accept(result: JSONObject) {
        val stats = source.value
        val payload = JSONObject().put("unit", unit.label)
        when (aggregate) {
            Aggregate.Average -> payload.put("mean", stats.mean).put("min", stats.min).put("max", stats.max)
                .put("deviation", stats.deviation)
            Aggregate.Count -> payload.put("value", stats.numericValue())
        }
        result.put(key, payload)
    }
}
