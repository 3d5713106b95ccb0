/*
 * Adds whatever PayloadSource.getPayload() returns to a JSON event under the is_callback key,
 * passing the connection states to the StateFilter base.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.PayloadSource
import com.jallelor.sdk.properties.StateFilter
import org.json.JSONObject

internal class IsCallbackStateFilter( connectionStates: Set<ConnectionState>) : StateFilter(KEY_CALLBACK,  connectionStates) {

    override fun accept(json: JSONObject) {
        putPayload(json)

    }

    private fun putPayload(json: JSONObject) {
        // The payload is read on every accept call, not cached.
        json.put(key, PayloadSource.getPayload())
    }

    companion object {
        const val KEY_CALLBACK = "is_callback"
    }
}
