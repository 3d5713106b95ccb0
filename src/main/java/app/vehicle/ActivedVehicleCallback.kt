/*
 * Handles the result of a vehicle request for a map screen reached through the presenter's view.
 * On success with no error text and no error flag, it ends the loading state and stores each
 * non-null part of the response in the fragment's preference helper. It then updates the vehicle
 * status and reloads the map data. On failure it logs the error, puts generic text in the shared
 * message for the listed exception types, and hands that message to the presenter.
 */
package app.vehicle

import android.content.Context
import android.os.RemoteException
import android.util.Log
import app.binder.BinderInterface
import app.solrolin.HeatMapHelper
import app.solrolin.MapScreenFragment
import app.errors.MapException
import app.fingerprint.IrregularityPresenter
import app.maps.TileOverlayDelegate
import network.NetworkException as NetworkException2
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class ActivedVehicleCallback(
    private val presenter: IrregularityPresenter,
    private val messageRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver<ActivedVechicleResponse>() {

    override fun onStart() {
    }

    override fun onSuccess(result: ActivedVechicleResponse) {
        val errorString = result.erro
        // A non-empty erro string skips all handling, so neither the presenter nor the view hears
        // of this result.
        if (errorString.isNullOrEmpty()) {
            // A missing error object falls back to a freshly built ErrorMessage, whose isError
            // value then picks the branch.
            var errorMessage = result.response.error ?: ErrorMessage()
            if (errorMessage.isError) {
                presenter.handleError(errorMessage)
            } else {
                (presenter.view as MapScreenFragment).setLoading(false)
                val fragment = presenter.view as MapScreenFragment
                val data = result.response
                val stations = data.stations
                if (stations != null) {
                    fragment.preferenceHelper.saveStations(stations)
                }
                val bikes = data.bikes
                if (bikes != null) {
                    val helper = fragment.preferenceHelper
                    // Bikes, heat map and map plot are written here as Gson JSON straight into the
                    // helper's prefs, and apply() returns before the write reaches disk.
                    val editor = helper.mPrefs.edit()
                    editor.putString("PREF_KEY_BIKE", helper.gson.toJson(bikes))
                    editor.apply()
                }
                val vehicles = data.vehicles
                if (vehicles != null) {
                    fragment.preferenceHelper.saveVehicles(vehicles)
                }
                val areas = data.areas
                if (areas != null) {
                    fragment.preferenceHelper.saveAreas(areas)
                }
                val heatMap = data.heatMap
                if (heatMap != null) {
                    val helper = fragment.preferenceHelper
                    val editor = helper.mPrefs.edit()
                    editor.putString("PREF_KEY_HEAT_MAP", helper.gson.toJson(heatMap))
                    editor.apply()
                }
                val mapPlot = data.mapPlot
                if (mapPlot != null) {
                    val helper = fragment.preferenceHelper
                    val editor = helper.mPrefs.edit()
                    editor.putString("PREF_KEY__MAP_PLOT", helper.gson.toJson(mapPlot))
                    editor.apply()
                }
                // Both calls run only after every present part of the response has been saved.
                fragment.main.updateVehicleStatus()
                fragment.loadMapData()
                // The heat map overlay is only rebuilt for the santos flavor
                if ("bikebh" == "santos") {
                    val overlay = fragment.heatMapOverlay
                    if (overlay != null) {
                        try {
                            val delegate: BinderInterface = overlay.delegate as TileOverlayDelegate
                            // A RemoteException from this call is rethrown as a MapException with
                            // code 4, and the new overlay is then not added.
                            delegate.transactAndReadException(delegate.obtainData(), 1)
                        } catch (e2: RemoteException) {
                            throw MapException(4, e2)
                        }
                    }
                    val fragmentContext = fragment.requireContext()
                    // googleMap must be set by this point, because the !! throws
                    // NullPointerException on null.
                    val map = fragment.googleMap!!
                    fragment.heatMapOverlay = HeatMapHelper.addHeatMap(fragmentContext, map, fragment.preferenceHelper.getHeatMap())
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        Log.e("ActivedVehicleModel", "Error ", error)
        // Only these types get the generic text; any other throwable keeps whatever message
        // messageRef already holds.
        if (error is RuntimeException || error is SocketTimeoutException || error is NetworkException2 || error is IllegalStateException || error is JSONException || error is JsonParseException) {
            // The text goes into the shared messageRef, so this same ErrorMessage reaches the
            // presenter below.
            messageRef.element.message.value = context.getString(R.string.generic_error)
        }
        val finalErrorMessage = messageRef.element
        // The presenter is called for every error, whether or not the message text was replaced.
        presenter.handleError(finalErrorMessage)
    }
}
