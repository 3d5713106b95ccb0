package bluetooth

import android.app.Activity
import app.ble.BleLocker

/** Finds the lock named by [targetName] and opens it for [listener] through the app's BleLocker. */
class BleScanner {
    var targetName: String = ""
    var listener: BikeUnlock? = null

    fun start(activity: Activity) {
        val listener = listener ?: return
        val pin = listener.vehicle?.lockPin
        val locker = BleLocker.getInstance()
        locker.start(activity, listener)
        locker.unlock(targetName, pin)
        listener.timers.registerListener(listener)
        listener.timers.watchUnlock(pin)
    }
}
