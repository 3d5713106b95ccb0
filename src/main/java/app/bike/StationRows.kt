package app.bike

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import app.dialog.ResponseHandler
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import preferences.AppPreferenceHelper
import station.request.ExtendedStationParams

/**
 * A station row's favourite box: asks the server to mark [station] as a favourite of the user
 * ([globalId]) or not ([favorite]); the answer comes back in the list's onStationDetailsLoaded.
 */
fun Fragment.sendFavorite(
    presenter: ResponseHandler,
    prefs: AppPreferenceHelper,
    globalId: String,
    station: BikeStation,
    favorite: Boolean,
    onError: (ErrorMessage) -> Unit
) {
    val params = ExtendedStationParams(
        prefs.getIMEI(),
        prefs.getUserToken(),
        globalId,
        "${station.id}",
        "${PlataformaMobcApplication.defaultLocation?.latitude}",
        "${PlataformaMobcApplication.defaultLocation?.longitude}",
        "$favorite"
    )
    try {
        if (TimerHelper.isNetworkConnected(requireContext())) {
            presenter.requestStationById(params)
        } else {
            onError(TimerHelper.createErrorMessage(requireContext()))
        }
    } catch (error: Exception) {
        Log.e("Plataforma", "Error: ", error)
        context?.let { onError(TimerHelper.createEmptyMessage(it)) }
    }
}

/**
 * A station row tapped: when the host screen picks a station, [station] and its [position] go
 * back to the host's caller and the host closes.
 */
fun Fragment.returnStation(position: Int, station: BikeStation) {
    val host = activity
    if (host is OnStationSelectedListener) {
        val intent = Intent()
        intent.putExtra("station", station)
        intent.putExtra("position", position)
        host.setResult(Activity.RESULT_OK, intent)
        host.finish()
    }
}
