package com.jallelor.sdk.properties

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

/**
 * A signal that returns the charging battery status
 */
internal class BatteryChargingSignal(context: Context) : StateFilter("battery_charging") {

    private val batteryManager: BatteryManager


    init {
        // The cast throws if the service lookup returns null, so construction fails rather than
        // populate later.
        batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    private fun readCharging(): Boolean {
        // The state is read on every call, so each populate writes the value current at that
        // moment.
        val charging = batteryManager.isCharging
        return charging
    }

    private fun putCharging(jsonObject: JSONObject) {
        jsonObject.put(key, readCharging())
    }

    /**
     * Fetches the battery charging status and serializes it into a JSONObject
     * @param o The serializable object to write information out to
     */
    override fun accept(o: JSONObject) {
        // A non-JSONObject argument throws ClassCastException.
        putCharging(o as JSONObject)
    }
}
