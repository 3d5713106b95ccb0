package speed

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager

/**
 * Feeds GPS fixes to one shared listener. The manager, listener and callback are shared by every
 * helper, so the screen that started the updates also removes them.
 */
class LocationHelper {

    /** The screen that created this helper. */
    var owner: Any? = null

    /** Removes the shared listener's updates from the shared manager, when both are set. */
    fun stop() {
        val locationManager = manager
        val locationListener = listener
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener)
        }
    }

    companion object {
        @JvmStatic
        var manager: LocationManager? = null

        @JvmStatic
        var listener: LocationListener? = null

        /** The screen the listener reports to; null while no screen shows the fixes. */
        @JvmStatic
        var callback: LocationCallback? = null

        /**
         * Starts GPS updates, as often as the provider gives them, to the shared listener and
         * keeps the manager so the updates can be removed later. Without a listener nothing starts.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun start(context: Context) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager = locationManager
            val locationListener = listener ?: return
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListener)
        }
    }
}
