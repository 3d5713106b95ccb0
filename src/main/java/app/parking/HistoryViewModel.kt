package app.parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.history.MutableResult
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/**
 * State shared by the screens of one activity; MainActivity refreshes its badges on [liveData],
 * the history tabs share the last history response, the vehicle list its last response and the
 * station screens their stations.
 */
class HistoryViewModel : ViewModel() {

    val liveData = MutableLiveData<String>()

    /** Tells the activity's screens that a purchase changed the user's transactions. */
    fun updateTransactionList(value: String) {
        liveData.value = value
    }

    /** The last usage history loaded; the purchase tabs re-read the stored history on it. */
    val historyData = MutableLiveData<HistoryResponse>()

    /** A vehicle response for the tab host: it turns to the first page and passes it on. */
    val state = MutableLiveData<VehicleResponse>()

    /** The vehicle response the vehicle list shows. */
    val vehicleEvent = MutableLiveData<VehicleResponse>()

    /** The stations as last stored by a station screen; the favourites screen reloads on it. */
    val stationsLiveData = MutableLiveData<StationResponse>()

    /** A station's details; the station list reloads its search on it. */
    val stationDetailLiveData = MutableLiveData<StationResponse>()

    /** A purchase history request's progress and answer, for the purchase list to show. */
    val historyLiveData = MutableLiveData<MutableResult>()

    /** A vehicle removed from its row; the vehicle list sends the delete request and clears it. */
    val vehicleToDelete = MutableLiveData<Vehicle?>()

    /** Asks the vehicle list sharing this model to delete [vehicle]. */
    fun deleteVehicle(vehicle: Vehicle) {
        vehicleToDelete.value = vehicle
    }

    /** A payment history for the payment history screen: it turns to the first tab and passes it on. */
    val history = MutableLiveData<PaymentHistory>()

    /** The payment history the payment history tabs show. */
    val selectedHistory = MutableLiveData<PaymentHistory>()
}
