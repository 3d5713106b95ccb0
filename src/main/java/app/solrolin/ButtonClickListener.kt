package app.solrolin

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.bike.BikeStationActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import constants.Directions
import model.FeatureFlags

/**
 * Handlers dos botões do mapa.
 */
class ButtonClickListener(
    val fragment: MapScreenFragment,
    val actionId: Int
) : View.OnClickListener {
    /**
     * The action comes from actionId, not from which view was clicked.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> fragment.navigateTo(Directions.TRAVEL_MODE_WALKING)
            1 -> fragment.startTrajectory()
            2 -> {
                // inicia estacao de bike (activity BikeStationActivity)
                fragment.startActivityForResult(
                    Intent(fragment.requireContext(), BikeStationActivity::class.java),
                    fragment.locationRequestCode
                )
                // Applied right after the launch, this replaces the default transition for this
                // start only. It is skipped when the fragment is detached.
                fragment.activity?.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
            3 -> fragment.startActivityWithAnim(BuyCreditsActivity::class.java)
            else -> {
                // centraliza o mapa na posicao do usuario
                fragment.googleMap?.let { map ->
                    fragment.userLatLng?.let { latLng ->
                        map.moveCamera(
                            FeatureFlags.newLatLngUpdate(latLng, fragment.zoomLevel)
                        )
                    }
                }
                // Resetting mapReady makes the next location result repeat the initial positioning
                // in MapLocationCallback. The camera is moved now and then centered again through
                // an animated camera move, and both steps need googleMap and userLatLng.
                fragment.mapReady = false
                fragment.googleMap?.let { map ->
                    fragment.userLatLng?.let { latLng -> map.animateCamera(FeatureFlags.newLatLngUpdate(latLng, fragment.zoomLevel)) }
                }
            }
        }
    }
}
