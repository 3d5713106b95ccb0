package app.fingerprint

import app.login.NewPasswordObserver
import app.login.sendPasswordStep
import app.request2.LoginApi
import app.request2.LoginRequest

/**
 * Asks for a password reset of the login the user typed, by the kind of login (form fields
 * `login`, `type`: EMAIL, CPF or CELULAR). The forgotten-password role (kind 17): the answer goes
 * to NewPasswordObserver, which opens the step the type calls for.
 */
fun RequestPresenter.requestNewPassword(request: LoginRequest) {
    sendPasswordStep(request.map, LoginApi::requestNewPassword, ::NewPasswordObserver)
}
