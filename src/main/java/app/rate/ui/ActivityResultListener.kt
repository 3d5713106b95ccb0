package app.rate.ui

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/**
 * The view of the rate requests: the rates, the open rates, or the error; a screen handles only
 * the answers of the requests it sends.
 */
interface ActivityResultListener {
    fun onRateResponse(response: RateResponse) {}

    fun onOpenRateResponse(response: OpenRateResponse) {}

    fun onErrorReceived(error: ErrorMessage) {}
}
