package app.rate.ui

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/**
 * The open rates tab as the rate presenter (kind 5) sees it: the progress, the answers and the
 * two ways an error is shown.
 */
interface RateView {
    fun onRateLoaded(response: RateResponse)

    fun onOpenRateLoaded(response: OpenRateResponse)

    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)

    fun showErrorDialog(error: ErrorMessage)

    fun onRefreshingChanged(refreshing: Boolean)
}
