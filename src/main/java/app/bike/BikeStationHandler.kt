/*
 * Dispatches a two-argument callback by kind: kinds 0 and 2 request one station's details through
 * a list or search fragment's presenter, kinds 1 and 3 hand a chosen station and position back to
 * the hosting activity as its result, and any other kind returns a chosen country from
 * FlagActivity. The bound receiver supplies the fragment or activity, so kind and receiver type
 * must match or the casts throw ClassCastException. Station requests are built from the stored
 * company id and token, the fragment's auth, the station id and the application's default
 * location.
 */
package app.bike

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.util.createEmptyMessage
import app.util.createErrorMessage
import app.util.isNetworkConnected
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.ui.activities.bike.BikeStationActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import station.request.ExtendedStationParams

/**
 * Function reference shared by the bike station fragments and [FlagActivity]; [kind] selects the target.
 */
class BikeStationHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * p1 is a Boolean for kinds 0 and 2 and a Number position for the rest; p2 is a BikeStation,
     * or a Country in the else branch; the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val isAuthenticated = p1 as Boolean
                val station = p2 as BikeStation
                val fragment = receiver as BikeStationListFragment
                val companyId = fragment.preferences.companyId
                val companyToken = fragment.preferences.companyToken
                // Every argument is passed as text, so a null default location yields the literal
                // strings "null" for latitude and longitude, and an authenticated flag of true
                // becomes "true".
                val options = ExtendedStationParams(
                    companyToken,
                    companyId,
                    fragment.auth,
                    "${station.id}",
                    "${PlataformaMobcApplication.defaultLocation?.latitude}",
                    "${PlataformaMobcApplication.defaultLocation?.longitude}",
                    "$isAuthenticated"
                )

                // requireContext throws once the fragment is detached; that and any request
                // failure are caught; an empty message is reported while the fragment has a context.
                try {
                    if (fragment.requireContext().isNetworkConnected()) {
                        fragment.presenter.requestStationById(options)
                    } else {
                        // When offline no request is made; the fragment receives the error message
                        // built from its context instead.
                        fragment.onRequestError(fragment.requireContext().createErrorMessage())
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    fragment.context?.let { fragment.onRequestError(it.createEmptyMessage()) }
                }
            }
            1 -> {
                val position = (p1 as Number).toInt()
                val station = p2 as BikeStation
                val fragment = receiver as BikeStationListFragment
                val activity = fragment.activity
                // The result is set only when the host implements OnStationSelectedListener, and
                // the host must then also be a BikeStationActivity for the cast to hold.
                if (activity is OnStationSelectedListener) {
                    val stationActivity = activity as BikeStationActivity
                    val intent = Intent()
                    intent.putExtra("station", station)
                    intent.putExtra("position", position)
                    // The result is set before finish so the caller reads the "station" and
                    // "position" extras when this activity closes.
                    stationActivity.setResult(Activity.RESULT_OK, intent)
                    stationActivity.finish()
                }
            }
            // Same request flow as kind 0, but for the search fragment and its
            // bikeStationPresenter.
            2 -> {
                val isAuthenticated = p1 as Boolean
                val station = p2 as BikeStation
                val fragment = receiver as BikeStationSearchFragment
                val companyId = fragment.preferences.companyId
                val companyToken = fragment.preferences.companyToken
                val options = ExtendedStationParams(
                    companyToken,
                    companyId,
                    fragment.auth,
                    "${station.id}",
                    "${PlataformaMobcApplication.defaultLocation?.latitude}",
                    "${PlataformaMobcApplication.defaultLocation?.longitude}",
                    "$isAuthenticated"
                )

                // Failures here are handled as in kind 0: logged, then an empty message while a
                // context exists.
                try {
                    if (fragment.requireContext().isNetworkConnected()) {
                        fragment.bikeStationPresenter.requestStationById(options)
                    } else {
                        fragment.onRequestError(fragment.requireContext().createErrorMessage())
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    fragment.context?.let { fragment.onRequestError(it.createEmptyMessage()) }
                }
            }
            // Mirrors kind 1 for the search fragment.
            3 -> {
                val position = (p1 as Number).toInt()
                val station = p2 as BikeStation
                val fragment = receiver as BikeStationSearchFragment
                val activity = fragment.activity
                if (activity is OnStationSelectedListener) {
                    val stationActivity = activity as BikeStationActivity
                    val intent = Intent()
                    intent.putExtra("station", station)
                    intent.putExtra("position", position)
                    stationActivity.setResult(Activity.RESULT_OK, intent)
                    stationActivity.finish()
                }
            }
            else -> {
                (p1 as Number).toInt()
                // The position in p1 must still be a Number for the cast, but only the country is
                // returned, under the "country" extra.
                val country = p2 as Country
                val flagActivity = receiver as FlagActivity
                val intent = Intent()
                intent.putExtra("country", country)
                flagActivity.setResult(Activity.RESULT_OK, intent)
                flagActivity.finish()
            }
        }
        return Unit
    }
}
