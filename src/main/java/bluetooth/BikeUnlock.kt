package bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import app.ble.BleLocker
import app.ble.BleLockerTimers
import app.ble.LockerCallbacks
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * One unlock of a bike's Bluetooth lock from the map: [scanner] looks for the lock at [vehicleCode]
 * (the bike's address) and opens it with the bike's pin. The outcome is shown on [rootView] and
 * passed on to [callback].
 */
class BikeUnlock : LockerCallbacks {
    var activity: Activity? = null
    var vehicleCode: String = ""
    var callback: LockerCallbacks? = null
    var rootView: View? = null
    var vehicle: Vehicle? = null
    var adapter: BluetoothAdapter? = null
    var scanner: BleScanner? = null

    /** Ends the unlock when the lock neither opens nor fails in time. */
    val timers = BleLockerTimers()

    override fun onConnectionFailed() {
        timers.stop()
        BleLocker.getInstance().disconnect()
        activity?.runOnUiThread(BleTask(this, 2))
        callback?.onConnectionFailed()
    }

    override fun onCloseLock() {
        BleLocker.getInstance().disconnect()
        activity?.runOnUiThread(BleTask(this, 3))
        callback?.onCloseLock()
    }

    override fun onUnlockSuccess() {
        timers.stop()
        activity?.runOnUiThread(BleTask(this, 1))
        callback?.onUnlockSuccess()
    }

    override fun onConnectionReset() {
        callback?.onConnectionReset()
    }
}
