package app.fingerprint

import app.login.NewPasswordObserver
import app.login.NewPasswordView
import app.parking.TimerHelper
import app.request2.LoginApi
import app.request2.LoginRequest
import network.RetrofitBuilder
import network.checksumForm
import network.sendTo
import network.uninitialized

/**
 * Asks for a password reset of the login the user typed, by the kind of login (form fields
 * `login`, `type`: EMAIL, CPF or CELULAR). The forgotten-password role (kind 17): the answer goes
 * to NewPasswordObserver, which opens the step the type calls for.
 */
fun RequestPresenter.requestNewPassword(request: LoginRequest) {
    val view = view as NewPasswordView? ?: uninitialized("view")
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    view.setLoadingVisible(true)
    val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
    val params = checksumForm(request.map)
    val callback = service.requestNewPassword(params).sendTo(NewPasswordObserver(this, TimerHelper.createAlertMessage(), context))
    (disposables ?: uninitialized("disposables")).add(callback)
}
