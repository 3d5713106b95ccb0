package app.dialog

import android.content.Context
import app.login.LoginView
import app.login.ValidateTokenCallback
import app.parking.AnalyticsParamsHelper
import app.parking.TimerHelper
import app.request2.LoginApi
import app.request2.SessionTokens
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.sendTo
import network.uninitialized
import util.StringUtils

/**
 * A presenter of the app's requests, merged by the shrinker like RequestPresenter: the kind names
 * its role (18 validates the login token). The component sets its subscriptions holder and its
 * data source; the screen sets itself as the view and its context.
 */
class ResponseHandler(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: Any? = null

    @JvmField
    var context: Context? = null

    fun attachView(view: Any) {
        this.view = view
    }

    /** Stops the view's progress and shows [error] on it. */
    fun onError(error: ErrorMessage) {
        when (kind) {
            18 -> {
                val view = view as LoginView? ?: uninitialized("view")
                view.setProgressVisible(false)
                view.showError(error)
            }
        }
    }

    /** Sends the one-time password the user typed (ws70) to be checked. */
    fun validateToken(request: SessionTokens) {
        val view = view as LoginView? ?: uninitialized("view")
        view.setProgressVisible(true)
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
        val params = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws70", params)
        StringUtils.putChecksum(params, request.values, params, "checksum")
        val callback = service.validateToken(params).sendTo(ValidateTokenCallback(this, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }
}
