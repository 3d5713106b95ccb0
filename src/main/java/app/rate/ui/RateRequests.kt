package app.rate.ui

import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import network.uninitialized
import rateview.RateView

/**
 * Hands the rates to the screen that asked (the rate role, kind 5): a parking screen shows them
 * after its progress, the pass screen takes them as its result.
 */
fun RequestPresenter.onRateResponse(response: RateResponse) {
    when (val view = view ?: uninitialized("view")) {
        is RateView -> {
            view.showLoading(false)
            view.onRateResponse(response)
        }
        else -> (view as ActivityResultListener).onRateResponse(response)
    }
}
