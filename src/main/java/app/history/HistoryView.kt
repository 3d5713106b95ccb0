package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** A history screen: the history presenter shows its progress, errors and the loaded histories. */
interface HistoryView {

    fun showError(error: ErrorMessage)

    fun setLoading(loading: Boolean)

    /** The usage or purchase history of the chosen period. */
    fun onHistoryLoaded(historyResponse: HistoryResponse)

    /** The bike stations' purchase history. */
    fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse)

    /** The bike stations' usage history. */
    fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse)
}
