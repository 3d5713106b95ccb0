package app.login

import app.fingerprint.RequestPresenter
import app.parking.TimerHelper
import app.request2.LoginApi
import app.request2.PasswordResetRequest
import network.RetrofitBuilder
import network.checksumForm
import network.sendTo
import network.uninitialized

/**
 * Sets the new password of a reset (form fields `requestToken`, `password`) for the
 * forgotten-password role (kind 17); the answer goes to ChangePasswordObserver, which shows the
 * server's message and closes the screen.
 */
fun RequestPresenter.sendRequest(request: PasswordResetRequest) {
    val view = view as NewPasswordView? ?: uninitialized("view")
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    view.setLoadingVisible(true)
    val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
    val params = checksumForm(request.map)
    val callback = service.changePassword(params).sendTo(ChangePasswordObserver(this, TimerHelper.createAlertMessage(), context))
    (disposables ?: uninitialized("disposables")).add(callback)
}
