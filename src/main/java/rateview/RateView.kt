package rateview

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The screen a rate request reports to: the rates of a place or vehicle, open rates, errors. */
interface RateView {
    fun showError(error: ErrorMessage)

    fun showLoading(isVisible: Boolean)

    fun onRateResponse(response: RateResponse)

    fun onOpenRateResponse(response: OpenRateResponse)
}
