package com.jallelor.sdk.metrics

import android.content.Context
import android.os.PowerManager
import com.jallelor.sdk.properties.StateFilter
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

/** Reports whether the device runs in power-save mode, only while the session is Connected. */
internal class DeviceStateCheck(context: Context) : StateFilter(
    "power_save_mode", setOf(ConnectionState.Connected)
) {
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    override fun accept(result: JSONObject) {
        result.put(key, powerManager.isPowerSaveMode)
    }
}
