package com.jallelor.sdk.properties

import com.jallelor.sdk.checkpoint.RatioCounter
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

/**
 * Class for returning a conditional float value
 * @param key The key to identify the signal with
 * @param source The source of the ratio
 * @param states The set of states in which the signal's value should be returned
 */

/**
 * A signal for writing out a float conditional on the state being in a specific state or set of states
 */
internal class ConditionalFloatSignal(
        key: String,
        private val source: RatioCounter,
        states: Set<ConnectionState> = enumValues<ConnectionState>().toSet()
) : StateFilter(key, states) {

    private fun putValue(jsonObject: JSONObject) {
        // With no divisor set the key is left out entirely, so readers see an absent field rather
        // than a ratio from an unset divisor.
        if (source.isDivisorSet){
            jsonObject.put(key, source.ratio())
        }
    }

    /**
     * Writes the ratio into a JSONObject when its divisor is set
     * @param o The serializable object to write information out to
     */
    override fun accept(o: JSONObject) {
        // Throws ClassCastException unless o is a JSONObject.
        putValue(o as JSONObject)
    }
}
