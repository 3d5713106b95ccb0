/*
 * Writes the device's battery charge, read from BatteryManager, into a JSON object under the key
 * of its StateFilter base whenever accept runs.
 */
package com.jallelor.sdk.properties

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

class BatteryLevelSource(context: Context) : StateFilter("battery_level") {

    private val batteryManager: BatteryManager =
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /**
     * Capacity is the remaining charge as a percentage.
     */
    private fun readBatteryLevel(): Int =
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    private fun populateJson(json: JSONObject) {
        json.put(getKey(), readBatteryLevel())
    }

    override fun accept(o: JSONObject) = populateJson(o)
}
