/*
 * Callback that feeds location results into MapScreenFragment, with kind choosing what the
 * argument means.
 */
package app.solrolin

import android.location.Location
import com.google.android.gms.maps.model.LatLng

class LocationResultHandler(
    private val kind: Int,
    private val fragment: MapScreenFragment
) : Function1<Any, Unit> {

    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                val location = result as Location
                // Kind 0 keeps only the first Location received; later ones are dropped while
                // lastLocation is set.
                if (fragment.lastLocation == null) {
                    fragment.lastLocation = location
                }
            }
            else -> {
                // Other kinds ignore the argument and work from the fragment's last known
                // location.
                val last = fragment.lastKnownLocation
                if (last == null) {
                    fragment.requestLocationUpdates()
                } else {
                    fragment.userLatLng = LatLng(last.latitude, last.longitude)
                }
            }
        }
    }
}
