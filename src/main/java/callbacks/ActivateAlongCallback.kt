package callbacks

import android.app.Activity
import android.widget.Toast
import app.maps.BitmapDescriptors

/**
 * The parking screens' alarm listener: once MarkerIconFactory.scheduleAlarm has queued the
 * expiry warnings, it tells the user at what time the alarm will ring.
 */
class ActivateAlongCallback(@JvmField val activity: Activity, @JvmField val kind: Int) : BitmapDescriptors() {
    override fun onMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
