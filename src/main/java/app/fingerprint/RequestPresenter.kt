package app.fingerprint

import android.content.Context
import app.parking.TimerHelper
import app.presenter.BrowserView
import app.presenter.InfoResponseCallback
import app.session2.AppSession
import app.session2.InfoService
import app.session2.SessionService
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import cards.CardView2
import cards.SessionObservable
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.sendTo
import network.uninitialized
import util.StringUtils

/**
 * A presenter of the app's requests. The shrinker merged several presenters into this class; the
 * kind given to the constructor names the role (1 is the info request) and each caller uses the
 * members of its role. A request posts its form with the checksum through RetrofitBuilder, off
 * the main thread, and hands the answer to its observer on the main thread; the observers are
 * kept in [disposables], which the screen clears or disposes when it leaves.
 */
class RequestPresenter(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var disposables: CompositeDisposable? = null

    /** The data source the component hands in; a request needs it set. */
    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: Any? = null

    @JvmField
    var context: Context? = null

    fun attachView(view: Any) {
        this.view = view
    }

    /** Opens the session of the device [imei]; the returned observer is the call's subscription. */
    fun requestSession(imei: String): SessionObservable {
        val view = view as CardView2? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        val service = RetrofitBuilder(context).build().create(SessionService::class.java)
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, mapOf("imei" to imei), params, "checksum")
        return service.requestSession(params).sendTo(SessionObservable(view))
    }

    /** Asks for the platform's info with the session's KML dates, tokens and image version. */
    fun requestInfo(session: AppSession) {
        val view = view as BrowserView? ?: uninitialized("view")
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val service = RetrofitBuilder(context).build().create(InfoService::class.java)
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, session.values, params, "checksum")
        val callback = service.getInfo(params).sendTo(InfoResponseCallback(view, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }
}
