package app.parking

import android.content.Context
import java.util.UUID

/** Puts the fields that every call to the app's server carries: the id of the operation. */
object AnalyticsParamsHelper {

    /** The form field that names the operation (`ws1` … `ws71`). */
    const val OPERATION = "ws"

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
