package app.fingerprint

import app.callbacks.PaymentHistoryCallback
import app.callbacks.PaymentHistoryView
import app.request.PaymentHistoryApi
import app.request.UserGlobalIdParams
import network.RetrofitBuilder
import network.alertHolder
import network.checksumForm
import network.sendTo
import network.uninitialized

/**
 * Asks for the user's purchases, open and paid (form fields `userToken`, `globalId`; the payment
 * history role, kind 15). The screen keeps its loading overlay until PaymentHistoryCallback builds
 * the tabs from the answer or reports its error.
 */
fun RequestPresenter.loadPaymentHistory(request: UserGlobalIdParams) {
    view as PaymentHistoryView? ?: uninitialized("view")
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    val service = RetrofitBuilder(context).build().create(PaymentHistoryApi::class.java)
    val params = checksumForm(request.map)
    val callback = service.getPaymentHistory(params).sendTo(PaymentHistoryCallback(this, alertHolder(), context))
    (disposables ?: uninitialized("disposables")).add(callback)
}
