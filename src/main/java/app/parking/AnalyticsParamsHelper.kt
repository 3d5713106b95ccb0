package app.parking

import android.content.Context
import java.util.UUID

/** Puts the fields that every call to the app's server carries: the id of the operation. */
object AnalyticsParamsHelper {

    /** The form field that names the operation (`ws1` … `ws71`). */
    const val OPERATION = "ws"

    /** connectionState values: no lock connection, connected to a lock, connecting, failed. */
    const val CONNECTION_IDLE = 0
    const val CONNECTION_CONNECTED = 1
    const val CONNECTION_BUSY = 2
    const val CONNECTION_FAILED = 3

    /** The state of the connection to the bike's Bluetooth lock (app.ble.BleLocker). */
    @JvmField
    var connectionState = CONNECTION_IDLE

    @JvmStatic
    fun putDefaults(operation: String, params: MutableMap<String, String>) {
        params[OPERATION] = operation
    }

    @JvmStatic
    fun putServiceParams(operation: String, params: MutableMap<String, String>) {
        putDefaults(operation, params)
    }

    /** A new identifier for this installation, used as the device id (imei) of the calls. */
    @JvmStatic
    fun generateImei(context: Context): String = UUID.randomUUID().toString()
}
