/*
 * Receives location updates for the map screen and writes the newest fix into the fragment's
 * shared state: lastLocation, userLatLng and the application-wide defaultLocation. While googleMap
 * is set and mapReady is false, each result also does the initial positioning. This callback never
 * sets mapReady, and ButtonClickListener clears it to make that step run again. Every result then
 * shows the location button, and a pending centerOnConfig request centers the camera once.
 */
package app.solrolin

import android.Manifest
import android.location.Location
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import model.FeatureFlags

/**
 * Callback de localizacao usado no mapa.
 */
class MapLocationCallback(val fragment: MapScreenFragment) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        val locations = locationResult.locations
        // The last entry is taken as the newest fix. An empty list gives null, and the whole
        // result is then ignored.
        val lastLocation: Location? =
            if (locations.isEmpty()) null else locations[locations.size - 1]

        lastLocation?.let { location ->
            fragment.lastLocation = location

            // posicionamento inicial do mapa
            if (fragment.googleMap != null && !fragment.mapReady) {
                fragment.lastKnownLocation = location
                LatLng(location.latitude, location.longitude).also { latLng ->
                    fragment.userLatLng = latLng
                    PlataformaMobcApplication.defaultLocation = latLng

                    val context = fragment.context
                    val locationPermission = if (context != null) {
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        null
                    }
                    // The context is null once the fragment is detached. The my-location layer is
                    // turned on only when the fragment is attached and checkSelfPermission returns
                    // PERMISSION_GRANTED, which is 0.
                    if (locationPermission != null && locationPermission == 0) {
                        fragment.googleMap?.isMyLocationEnabled = true
                    }

                    fragment.userLatLng?.let { position ->
                        fragment.googleMap?.let { map ->
                            map.animateCamera(FeatureFlags.newLatLngUpdate(position, fragment.zoomLevel))
                        }
                    }
                }
            }

            LatLng(location.latitude, location.longitude).also { latLng ->
                fragment.userLatLng = latLng
                PlataformaMobcApplication.defaultLocation = latLng

                // isAdded guards the binding!! dereference. A visibility of 0 is View.VISIBLE.
                if (fragment.isAdded) {
                    fragment.binding!!.locationButton.visibility = 0
                }
                if (fragment.centerOnConfig) {
                    fragment.binding!!.locationButton.visibility = 0
                    fragment.googleMap?.isMyLocationEnabled = true
                    fragment.userLatLng?.let { position ->
                        fragment.googleMap?.let { map ->
                            map.animateCamera(
                                FeatureFlags.newLatLngUpdate(position, fragment.zoomLevel)
                            )
                        }
                    }
                    // Clearing the flag makes this centering happen for one result only, until
                    // centerOnConfig is set again.
                    fragment.centerOnConfig = false
                }
            }
        }
    }
}
