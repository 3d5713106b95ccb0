package app.rate.ui

import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import network.RetrofitBuilder
import network.alertHolder
import network.checksumForm
import network.sendTo
import network.uninitialized
import params.DeviceParams
import params.RateApi

/**
 * Asks for the user's open rates (form fields `imei`, `userToken`, `globalId`; the rate role, kind
 * 5). The tab shows its progress until OpenRateObserver hands over the answer or the error; the
 * answer or the error also ends a pull to refresh.
 */
fun RequestPresenter.loadRateDetails(request: DeviceParams) {
    val view = view as RateView? ?: uninitialized("view")
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    view.showLoading(true)
    val service = RetrofitBuilder(context).build().create(RateApi::class.java)
    val params = checksumForm(request.params)
    val callback = service.fetchOpenRates(params).sendTo(OpenRateObserver(this, alertHolder(), context))
    (disposables ?: uninitialized("disposables")).add(callback)
}

/** Hands the open rates to the tab. */
fun RequestPresenter.onOpenRateResponse(response: OpenRateResponse) {
    val view = view as RateView? ?: uninitialized("view")
    view.showLoading(false)
    view.onRefreshingChanged(false)
    view.onOpenRateLoaded(response)
}

/** An answer flagged as an error, or a failed call: shown on the tab. */
fun RequestPresenter.onStationError(error: ErrorMessage) {
    val view = view as RateView? ?: uninitialized("view")
    view.showLoading(false)
    view.onRefreshingChanged(false)
    view.showError(error)
}

/** An answer with another code than 200: shown in the tab's error dialog. */
fun RequestPresenter.onRateError(error: ErrorMessage) {
    val view = view as RateView? ?: uninitialized("view")
    view.showLoading(false)
    view.onRefreshingChanged(false)
    view.showErrorDialog(error)
}
