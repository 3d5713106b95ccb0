package app.presenter2

import android.content.Context
import app.login.ErrorResponseCallback
import app.login.TermsInteractor
import app.login.TermsView
import app.parking.TimerHelper
import app.request2.GlobalTokenRequest
import app.request2.LoginApi
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import util.StringUtils

/**
 * The terms screen's presenter: sends the user's acceptance of the terms and reports the answer
 * to [view]. The request's observer is kept in [disposables].
 */
class TicketPresenter(val interactor: TermsInteractor?, val view: TermsView, val context: Context) {

    @JvmField
    val disposables = CompositeDisposable()

    /** Stops the progress and shows [error] on the screen. */
    fun showError(error: ErrorMessage) {
        view.showLoading(false)
        view.showError(error)
    }

    /**
     * Records that the user [request] names accepted the terms. The tree names no operation id for
     * it, so the form carries none.
     */
    fun requestLoginAccess(request: GlobalTokenRequest) {
        view.showLoading(true)
        interactor ?: uninitialized("interactor")
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
        val params = checksumForm(request.map)
        val callback = service.sendError(params)
            .sendTo(ErrorResponseCallback(this, alertMessage, context))
        disposables.add(callback)
    }
}
