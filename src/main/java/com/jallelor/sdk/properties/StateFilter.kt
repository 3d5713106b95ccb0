/*
 * Base for JSON callbacks, holding their output key and their allowed connection states, which
 * default to all states.
 */
package com.jallelor.sdk.properties

import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

abstract class StateFilter(
    @get:JvmName("filterKey") protected val key: String,
    private val states: Set<ConnectionState> = ConnectionState.values().toSet()
) :
    Callback<JSONObject> {

    fun isStateAllowed(state: ConnectionState) = state in states

    fun getKey(): String = key
}
