package speed

import android.location.Location
import android.location.LocationListener

import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity

import java.math.BigDecimal

class SpeedLocationListener : LocationListener {

    /**
     * Updates the speed label only while a callback is registered; that callback must be a
     * SpeedActivity.
     */
    override fun onLocationChanged(location: Location) {
        LocationHelper.callback?.let {
            val activity = it as SpeedActivity
            // A fix without speed reads as 0.0, showing "0.0 km/h".
            val speedMeter = location.speed.toDouble()
            // m/s to km/h, rounded to two decimals
            val speedKmh = speedMeter * 3.6

            val roundSpeed = BigDecimal(speedKmh).setScale(2,
                BigDecimal.ROUND_HALF_UP).toDouble()
            activity.binding.subtitle.text = "$roundSpeed km/h"

        }
    }
}
