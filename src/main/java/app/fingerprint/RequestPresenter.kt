package app.fingerprint

import android.content.Context
import api.request.CodeParams
import app.listener.RallaZoListener
import app.model.request.TicketsApi
import app.parking.TimerHelper
import api.request.DebitApi
import api.request.ParkingPaymentParams
import api.request.PaymentTokenParams
import app.auth.IrregularityApi
import app.auth.SessionParams
import app.credits.DebitResponseObserver
import app.credits.PicPayResponseObserver
import app.irregularity.listeners.IrregularityHistoryCallback
import app.irregularity.listeners.IrregularityNewCallback
import app.irregularity.listeners.IrregularityResponseCallback
import app.rallazo.RallaZoCallback
import app.rallazo.RallaZoView
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import app.presenter.BrowserView
import app.presenter.InfoResponseCallback
import app.session2.AppSession
import app.session2.InfoService
import app.session2.SessionService
import app.session5.PaymentApi
import app.session5.SessionTokens
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import cards.CardView2
import cards.SessionObservable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import irregularity.IrregularityView
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import picpay.LoadingListener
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
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(InfoService::class.java)
        val params = checksumForm(session.values)
        val callback = service.getInfo(params).sendTo(InfoResponseCallback(view, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** Stops the progress of the irregularity screen and shows [error] on it (kinds 11 and 16). */
    fun onError(error: ErrorMessage) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(false)
        view.showError(error)
    }

    /** Hands the debit payment's answer, the bank page to open, to the screen (kind 11). */
    fun onDebitLoaded(response: DebitoResponse) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(false)
        view.onDebitoResponse(response)
    }

    /** Asks for the user's irregularities, each vehicle with its notices (kind 16). */
    fun getIrregularities(request: SessionParams) {
        sendIrregularityRequest(request) { service, params, context, alertMessage ->
            service.fetchIrregularity(params).sendTo(IrregularityResponseCallback(this, context, alertMessage))
        }
    }

    /** Asks for the user's irregularities as cards, one for each notice (kind 16). */
    fun getNewIrregularities(request: SessionParams) {
        sendIrregularityRequest(request) { service, params, context, alertMessage ->
            service.fetchIrregularityNew(params).sendTo(IrregularityNewCallback(this, context, alertMessage))
        }
    }

    /** Asks for the user's past irregularities (kind 16). */
    fun getIrregularityHistory(request: SessionParams) {
        sendIrregularityRequest(request) { service, params, context, alertMessage ->
            service.fetchIrregularityHistory(params).sendTo(IrregularityHistoryCallback(this, context, alertMessage))
        }
    }

    /** Pays the product of [request] by debit card; the answer is the bank page (kind 11). */
    fun requestDebit(request: PaymentTokenParams) {
        sendDebit(request.values) { service, params -> service.fetchDebitPrimary(params) }
    }

    /**
     * Sends [request] to the irregularity service with the call that [send] picks; the screen shows
     * the progress until the call's observer answers.
     */
    private fun sendIrregularityRequest(
        request: SessionParams,
        send: (IrregularityApi, Map<String, String>, Context, Ref.ObjectRef<ErrorMessage>) -> DisposableObserver<*>,
    ) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(true)
        val context = irregularityContext()
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(IrregularityApi::class.java)
        val params = checksumForm(request.params)
        (disposables ?: uninitialized("disposables")).add(send(service, params, context, alertMessage))
    }

    /**
     * Pays by debit card the credits of [request] (value and ticket, no product token); the
     * answer is the bank page (kind 11).
     */
    fun requestDebit(request: ParkingPaymentParams) {
        sendDebit(request.values) { service, params -> service.fetchDebitSecondary(params) }
    }

    /** Sends the debit payment [fields] with the call that [call] picks; the answer is the bank page. */
    private fun sendDebit(fields: Map<String, *>, call: (DebitApi, Map<String, String>) -> Observable<DebitoResponse>) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(true)
        val context = irregularityContext()
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(DebitApi::class.java)
        val params = checksumForm(fields)
        val callback = call(service, params).sendTo(DebitResponseObserver(this, alertMessage))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** Asks for a PicPay charge of the product of [request]; the answer holds its QR code (kind 14). */
    fun requestPicPay(request: SessionTokens) {
        val view = view as LoadingListener? ?: uninitialized("view")
        view.showLoadingState(true)
        val context = irregularityContext()
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(PaymentApi::class.java)
        val params = checksumForm(request.tokens)
        val callback = service.postRequest(params).sendTo(PicPayResponseObserver(view, alertMessage))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** The context of a request; the data source must be set too. */
    private fun irregularityContext(): Context {
        interactor ?: uninitialized("interactor")
        return context ?: uninitialized("context")
    }

    /**
     * Sends a promotional code (form fields `code`, `imei`, `globalid`, `latitude`, `longitude`,
     * `userToken` and the checksum). An error block or a failed call is shown as an error; an
     * accepted code shows the answer's message block.
     */
    fun applyRallaZo(request: CodeParams) {
        val view = view as RallaZoView? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        view.showLoading(true)
        val service = RetrofitBuilder(context).build().create(TicketsApi::class.java)
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, request.values, params, "checksum")
        val listener = object : RallaZoListener {
            override fun onSuccess(response: TicketsResponse) {
                view.showLoading(false)
                view.showError(response.response?.error ?: TimerHelper.createAlertMessage())
            }

            override fun onError(error: ErrorMessage) {
                view.showLoading(false)
                view.showError(error)
            }
        }
        val callback = service.applyRallaZo(params).sendTo(RallaZoCallback(listener, TimerHelper.createAlertMessage()))
        (disposables ?: uninitialized("disposables")).add(callback)
    }
}
