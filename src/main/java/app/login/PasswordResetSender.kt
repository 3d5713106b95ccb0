package app.login

import android.content.Context
import app.fingerprint.RequestPresenter
import app.parking.TimerHelper
import app.request2.ConfirmCodeRequest
import app.request2.LoginApi
import app.request2.PasswordResetRequest
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.Observable
import network.RetrofitBuilder
import network.checksumForm
import network.sendTo
import network.uninitialized
import observer.BaseObserver

/**
 * Sets the new password of a reset (form fields `requestToken`, `password`) for the
 * forgotten-password role (kind 17); the answer goes to ChangePasswordObserver, which shows the
 * server's message and closes the screen.
 */
fun RequestPresenter.sendRequest(request: PasswordResetRequest) {
    sendPasswordStep(request.map, LoginApi::changePassword, ::ChangePasswordObserver)
}

/**
 * Checks the code the server sent by SMS (form fields `requestToken`, `code`); the answer goes to
 * ValidateCodeObserver, which opens the new-password step.
 */
fun RequestPresenter.confirmCode(request: ConfirmCodeRequest) {
    sendPasswordStep(request.map, LoginApi::validateCode, ::ValidateCodeObserver)
}

/**
 * Sends one step of the forgotten password of the screen (a [NewPasswordView]): [fields] with
 * their checksum through the LoginApi [call], the answer to the observer [observer] makes of this
 * presenter, a fresh alert message and the context. The screen shows its loading meanwhile.
 */
fun <T : Any> RequestPresenter.sendPasswordStep(
    fields: Map<String, *>,
    call: (LoginApi, Map<String, String>) -> Observable<T>,
    observer: (RequestPresenter, ErrorMessage, Context) -> BaseObserver<T>
) {
    val view = view as NewPasswordView? ?: uninitialized("view")
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    view.setLoadingVisible(true)
    val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
    val params = checksumForm(fields)
    val callback = call(service, params).sendTo(observer(this, TimerHelper.createAlertMessage(), context))
    (disposables ?: uninitialized("disposables")).add(callback)
}
