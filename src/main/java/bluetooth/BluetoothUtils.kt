package bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent

object BluetoothUtils {
    const val REQUEST_ENABLE = 3

    /** The device's Bluetooth adapter; null when it has none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /** Asks the user to turn Bluetooth on when [unlock]'s adapter is off. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestEnable(activity: Activity, unlock: BikeUnlock) {
        val adapter = unlock.adapter ?: return
        if (!adapter.isEnabled) {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE)
        }
    }
}
