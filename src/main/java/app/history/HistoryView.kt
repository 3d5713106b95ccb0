package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** A history screen as the history presenter (GeneralPaymentPresenter kind 3) reports to it. */
interface HistoryView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
    fun showHistory(response: HistoryResponse)
    fun showPurchaseHistory(response: StationPurchaseHistoryResponse)
    fun showStationHistory(response: StationHistoryResponse)
}
