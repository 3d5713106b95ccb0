package app.fingerprint

import android.content.Context
import api.request.CodeParams
import app.listener.RallaZoListener
import app.login.NewPasswordView
import android.util.Log
import card.CardView
import elderly.ElderlyView
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import app.observer.failureMessage
import app.observer.routeAnswer
import app.vehicle.register.VehicleView
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import vehicle.VehicleApi
import app.requests.CallbackRequest
import preferences.AppPreferenceHelper
import vehicle.VehicleRequest
import app.model.request.TicketsApi
import app.parking.TimerHelper
import api.request.DebitApi
import api.request.ParkingPaymentParams
import api.request.PaymentTokenParams
import app.auth.IrregularityApi
import app.auth.SessionParams
import app.callbacks.PaymentHistoryView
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
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import callbacks.CreditsCallback
import params.RateApi
import params.RequestParams
import params.LocationParams
import params.ProjectParams
import params.SectorParams
import app.rate.ui.ActivityResultListener
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import rateview.RateView
import confirm.DebitView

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

    /** The device fingerprint role: the request executor that sends its identification requests. */
    @JvmField
    var primaryDependency: Any? = null

    /** The device fingerprint role: the factory of the sensor pipeline a request reads. */
    @JvmField
    var pipelineFactory: Any? = null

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

    /**
     * Opens a new session of the device [imei] for a screen whose request found its session gone:
     * granted, the screen sends that request again; refused, the screen is told why. A failed call
     * is only logged, so a screen that asks again on every failure does not loop.
     */
    fun requestImeiData(imei: String) {
        val view = view as CardView? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        val service = RetrofitBuilder(context).build().create(SessionService::class.java)
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, mapOf("imei" to imei), params, "checksum")
        val callback = service.requestSession(params).sendTo(object : DisposableObserver<ErrorResponse>() {
            override fun onNext(t: ErrorResponse) {
                val error = t.response?.error
                if (!t.erro.isNullOrEmpty() || error?.isError == true) {
                    (view as? ElderlyView)?.showError(error ?: TimerHelper.createAlertMessage())
                        ?: Log.e("Plataforma", "Session refused: " + (error?.message?.userMessage ?: t.erro))
                } else {
                    (view as? ElderlyView)?.resend(true)
                }
            }

            override fun onError(e: Throwable) {
                Log.e("Plataforma", "Error: ", e)
            }

            override fun onComplete() = Unit
        })
        (disposables ?: uninitialized("disposables")).add(callback)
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

    /**
     * Stops the progress of the screen and shows [error] on it (kinds 11 and 16): an irregularity
     * or pass screen, or a parking screen paying by debit (a DebitView); the forgotten-password
     * screen (kind 17) gets it on its own view, the payment history screen (kind 15) hides its
     * loading overlay and shows it.
     */
    fun onError(error: ErrorMessage) {
        (this.view as? NewPasswordView)?.let {
            it.setLoadingVisible(false)
            it.showError(error)
            return
        }
        (this.view as? PaymentHistoryView)?.let {
            it.setContentVisible(false)
            it.showError(error)
            return
        }
        showLoading(false)
        when (val view = view) {
            is DebitView -> view.showError(error)
            else -> (view as IrregularityView).showError(error)
        }
    }

    /** Hands the debit payment's answer, the bank page to open, to the screen (kind 11). */
    fun onDebitLoaded(response: DebitoResponse) {
        showLoading(false)
        when (val view = view) {
            is DebitView -> view.onDebitResponse(response)
            else -> (view as IrregularityView).onDebitoResponse(response)
        }
    }

    private fun showLoading(loading: Boolean) {
        when (val view = view ?: uninitialized("view")) {
            is DebitView -> view.onLoadingChanged(loading)
            else -> (view as IrregularityView).showLoading(loading)
        }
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
        showLoading(true)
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

    /**
     * Pays an open rate (form fields `userToken`, `globalid`, `cardToken`, `formPayment`,
     * `openRatesToken`); the pass screen is told once the server accepts it (kind 5).
     */
    fun payOpenRate(request: RequestParams) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(true)
        val context = irregularityContext()
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(RateApi::class.java)
        val observer = object : DisposableObserver<OpenRateResponse>() {
            override fun onNext(response: OpenRateResponse) {
                routeAnswer(response.erro, response.response?.error, true, {
                    view.showLoading(false)
                    (view as CreditsCallback).onOpenRateSuccess(response)
                }, this@RequestPresenter::onError)
            }

            override fun onError(e: Throwable) {
                this@RequestPresenter.onError(failureMessage(e, context, alertMessage.element))
            }

            override fun onComplete() {}
        }
        val params = checksumForm(request.params)
        (disposables ?: uninitialized("disposables")).add(service.fetchOpenRatesSecondary(params).sendTo(observer))
    }

    /** Asks for the parking rates where the vehicle is (form fields of LocationParams; kind 5). */
    fun requestRates(request: LocationParams) {
        sendRates(request.params) { service, params -> service.fetchRates(params) }
    }

    /** Asks for the parking rates of a sector picked on the map (form fields of SectorParams; kind 5). */
    fun loadRates(request: SectorParams) {
        sendRates(request.params) { service, params -> service.fetchRatesSecondary(params) }
    }

    /** Asks for the pass rates of a bike project (form fields of ProjectParams; kind 5). */
    fun requestProjectRates(request: ProjectParams) {
        sendRates(request.params) { service, params -> service.fetchRatesTertiary(params) }
    }

    /**
     * Sends a rates request with the call that [call] picks. The parking screens are RateViews
     * and show the progress; the pass screen is an ActivityResultListener.
     */
    private fun sendRates(fields: Map<String, *>, call: (RateApi, Map<String, String>) -> Observable<RateResponse>) {
        (view ?: uninitialized("view")).let { (it as? RateView)?.showLoading(true) }
        val context = irregularityContext()
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(RateApi::class.java)
        val observer = object : DisposableObserver<RateResponse>() {
            override fun onNext(response: RateResponse) {
                routeAnswer(response.erro, response.response?.error, true, { onRatesLoaded(response) }, ::onRatesError)
            }

            override fun onError(e: Throwable) {
                onRatesError(failureMessage(e, context, alertMessage.element))
            }

            override fun onComplete() {}
        }
        (disposables ?: uninitialized("disposables")).add(call(service, checksumForm(fields)).sendTo(observer))
    }

    private fun onRatesLoaded(response: RateResponse) {
        when (val view = view) {
            is RateView -> {
                view.showLoading(false)
                view.onRateResponse(response)
            }
            else -> (view as ActivityResultListener).onRateResponse(response)
        }
    }

    private fun onRatesError(error: ErrorMessage) {
        when (val view = view) {
            is RateView -> {
                view.showLoading(false)
                view.showError(error)
            }
            else -> (view as ActivityResultListener).onErrorReceived(error)
        }
    }

    /**
     * Deletes one of the user's vehicles (form fields `plate`, `vehicleToken`, `userToken`,
     * `globalid`; the vehicle role, kind 6). The answer's vehicles go to the vehicle screen; an
     * error block or a failed call is shown there.
     */
    fun requestCardRegistration(request: vehicle.DeleteCardRequest) {
        val view = view as app.vehicle.register.VehicleView? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        view.showLoading(true)
        val fields = mapOf(
            "plate" to request.plate, "vehicleToken" to request.vehicleToken,
            "userToken" to request.userToken, "globalid" to request.globalid,
        )
        val service = RetrofitBuilder(context).build().create(vehicle.VehicleApi::class.java)
        val alertMessage = TimerHelper.createAlertMessage()
        val callback = service.fetchVehicleTertiary(checksumForm(fields))
            .sendTo(object : DisposableObserver<br.com.renvavex.plataformamobc.data.models.response.VehicleResponse>() {
                override fun onNext(response: br.com.renvavex.plataformamobc.data.models.response.VehicleResponse) {
                    view.showLoading(false)
                    app.observer.routeAnswer(response.erro, response.response?.error, true,
                        { view.onVehicleResponse(response) }, { view.showError(it) })
                }

                override fun onError(e: Throwable) {
                    view.showLoading(false)
                    view.showError(app.observer.failureMessage(e, context, alertMessage))
                }

                override fun onComplete() = Unit
            })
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

    /**
     * Registers the user's vehicle (form fields `plate`, `type`, `model`, `year`, `state`, `city`,
     * `userToken`, `globalid`; the vehicle role, kind 6). The answer's vehicles go to the screen
     * through [onSuccess], an error block or a failed call through [showError].
     */
    fun registerCreditCard(request: VehicleRequest) {
        val view = view as VehicleView? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        view.showLoading(true)
        val fields = mapOf(
            "plate" to request.plate, "type" to request.type, "model" to request.model, "year" to request.year,
            "state" to request.state, "city" to request.city, "userToken" to request.userToken, "globalid" to request.globalid,
        )
        val service = RetrofitBuilder(context).build().create(VehicleApi::class.java)
        val alertMessage = TimerHelper.createAlertMessage()
        val callback = service.fetchVehicle(checksumForm(fields)).sendTo(object : DisposableObserver<VehicleResponse>() {
            override fun onNext(response: VehicleResponse) {
                routeAnswer(response.erro, response.response?.error, true, { onSuccess(response) }, { showError(it) })
            }

            override fun onError(e: Throwable) {
                showError(failureMessage(e, context, alertMessage))
            }

            override fun onComplete() = Unit
        })
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** Hands the vehicle answer to the vehicle screen (kind 6). */
    fun onSuccess(response: VehicleResponse) {
        val view = view as VehicleView? ?: uninitialized("view")
        view.showLoading(false)
        view.onVehicleResponse(response)
    }

    /** Stops the vehicle screen's progress and shows [error] on it (kind 6). */
    fun showError(error: ErrorMessage) {
        val view = view as VehicleView? ?: uninitialized("view")
        view.showLoading(false)
        view.showError(error)
    }

    /**
     * Tells the server that the user closed a message that asked for a callback (form fields
     * `callbackToken`, `globalid`). The answer's vehicles replace the stored ones; a refused or
     * failed callback is only logged, as the user has already closed the message.
     */
    fun sendCallback(request: CallbackRequest) {
        val context = context ?: uninitialized("context")
        val service = RetrofitBuilder(context).build().create(VehicleApi::class.java)
        val callback = service.fetchVehicleSecondary(checksumForm(request.params)).sendTo(object : DisposableObserver<VehicleResponse>() {
            override fun onNext(response: VehicleResponse) {
                routeAnswer(response.erro, response.response?.error, true, {
                    response.response?.vehicles?.let { AppPreferenceHelper(context).saveVehicles(it) }
                }, { Log.e("Plataforma", "Callback refused: " + it.message.userMessage) })
            }

            override fun onError(e: Throwable) {
                Log.e("Plataforma", "Error: ", e)
            }

            override fun onComplete() = Unit
        })
        (disposables ?: uninitialized("disposables")).add(callback)
    }
}
