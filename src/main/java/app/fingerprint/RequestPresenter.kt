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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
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
        return send(service.requestSession(params), SessionObservable(view))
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
        val callback = send(service.getInfo(params), InfoResponseCallback(view, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    private fun <T : Any, O : DisposableObserver<T>> send(call: Observable<T>, observer: O): O =
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)

    private fun uninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
