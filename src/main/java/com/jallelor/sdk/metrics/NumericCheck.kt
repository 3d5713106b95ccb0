package com.jallelor.sdk.metrics

import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * Reports one figure of the timing statistics a flow holds, read when the JSON is written: their
 * mean in the given unit, or the number of samples they were taken over.
 */
internal class NumericCheck(
    key: String,
    private val source: StateFlow<ElapsedTime>,
    private val aggregate: Aggregate,
    private val unit: Unit,
    applicableStates: Set<ConnectionState> = ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {

    /** Which figure of the statistics is written. */
    enum class Aggregate { Average, Count }

    /**
     * The unit of an averaged figure; the statistics hold seconds, or frames per second for a
     * rate.
     */
    enum class Unit(private val perSecond: Double) {
        FPS(1.0),
        MILLISECONDS(1000.0);

        fun convert(value: Float): Double = value * perSecond
    }

    override fun accept(json: JSONObject) {
        val stats = source.value
        when (aggregate) {
            Aggregate.Average -> json.put(key, unit.convert(stats.mean))
            Aggregate.Count -> json.put(key, stats.count)
        }
    }
}
