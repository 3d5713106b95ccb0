/*
 * Supplier whose kind picks the object it returns: kind 0 looks up the hosted map fragment, and
 * any other kind builds a new, empty TicketVehiclePagerAdapter wired to MapScreenFragment.
 */
package app.solrolin

import app.adapters.TicketVehiclePagerAdapter
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.maps.SupportMapFragment

class MapFragmentProvider(
    private val kind: Int,
    private val fragment: MapScreenFragment
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The cast throws if R.id.mapFragment holds no SupportMapFragment or nothing at
                // all.
                val supportMapFragment = (fragment.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment)
                supportMapFragment
            }
            else -> {
                val activity = fragment.requireActivity()
                val preferenceHelper = fragment.preferenceHelper
                TicketVehiclePagerAdapter().apply {
                    this.activity = activity
                    mapsFragment = fragment
                    appPreferenceHelper = preferenceHelper
                    // mapsFragment was set just above, so the button callback is the same
                    // fragment.
                    buttonCallback = mapsFragment
                    items = ArrayList()
                }
            }
        }
    }
}
