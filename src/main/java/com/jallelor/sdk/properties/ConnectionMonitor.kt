/*
 * Puts a StopWatch count into JSON as connection-state events arrive: onEvent starts the watch on
 * the streamed state and calls its stop on the connected state, and accept adds takeCount under
 * the key only once the watch is started.
 */
package com.jallelor.sdk.properties

import com.jallelor.sdk.checkpoint.StopWatch
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

class ConnectionMonitor(
    key: String,
    private val session: StopWatch,
    private val connectedState: ConnectionState = ConnectionState.Connected,
    private val streamedState: ConnectionState = ConnectionState.Streamed,
    states: Set<ConnectionState> = ConnectionState.values().toSet()
) :
    StateFilter(key, states) {

    private fun closeSession() = session.stop()

    private fun stop() = session.start()

    private fun populateJson(json: JSONObject) {
        // Before the watch starts, the key is left out of the JSON.
        if (session.isStarted())
            json.put(getKey(), session.takeCount())
    }

    override fun accept(o: JSONObject) = populateJson(o)

    fun onEvent(state: ConnectionState) {
        // Once started, later events do nothing.
        if (session.isStarted()) return
        if (state == connectedState)
            closeSession()
        else if (state == streamedState)
            stop()
    }
}
