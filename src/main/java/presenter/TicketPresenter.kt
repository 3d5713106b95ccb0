package presenter

import android.app.Activity
import android.content.Context
import api.request.ElderlyParams
import app.login.ProfileAddressView
import app.request2.AddressRequest
import app.request2.LoginApi
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.response.OldmanResponse
import elderly.ElderlyView
import io.reactivex.observers.DisposableObserver
import preferences.AppPreferenceHelper
import app.model.request.RateRequest
import app.model.request.RenewRequest
import app.model.request.TicketRequest
import app.model.request.TicketWithdrawRequest
import app.model.request.TicketsApi
import app.parking.AppUtils
import app.parking.TimerHelper
import app.ui.ticket.TicketsView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import util.StringUtils
import api.request.CardPaymentParams
import api.request.SubscriptionApi
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import callbacks.CreditsCallback
import checkout.callbacks.BuySubscriptionCallback
import irregularity.IrregularityView
import app.observer.failureMessage
import app.observer.routeAnswer
import app.parking2.ParkingApi
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import parking.ActivateParkingRequest
import views.ActivateParkingView

/**
 * One presenter class for several screens; [kind] says which: 0 the bike tickets requests, 11 the
 * pass purchase by card, 13 the chat screen. The component sets its subscriptions holder and its
 * data source; the screen sets itself as the view and sets the context before a request.
 */
class TicketPresenter(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: Any? = null

    @JvmField
    var context: Context? = null

    /** The plain presenter of a screen that names no kind (the tickets and message screens). */
    constructor() : this(0, false)

    fun attachView(view: Any) {
        this.view = view
    }

    fun setView(view: Any) {
        this.view = view
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /** Asks for the user's tickets (form fields `imei`, `userToken`, `globalId`, `firebaseToken`). */
    fun loadTickets(request: TicketRequest) {
        send(request.values) { service, params -> service.getTickets(params) }
    }

    /** Blocks a ticket (form fields `imei`, `userToken`, `globalId`, `ticketToken`, `accordingRate`). */
    fun blockTicket(request: RateRequest) {
        send(request.values) { service, params -> service.getTicketsByRate(params) }
    }

    /**
     * Withdraws the ticket's bike at a station position (form fields `imei`, `userToken`,
     * `globalId`, `ticketToken`, `stationId`, `positionNumber`, `accordingRate`).
     */
    fun withdrawTicket(request: TicketWithdrawRequest) {
        send(request.values) { service, params -> service.getTicketsByPosition(params) }
    }

    /** Turns the ticket's auto-renewal on or off (form fields `userToken`, `globalId`, `ticketToken`, `renew`). */
    fun updateAutoRenew(request: RenewRequest) {
        send(request.values) { service, params -> service.getTicketsByRenewal(params) }
    }

    /**
     * Sends the elderly benefit code (form fields `elderlyCode`, `imei`, `globalid`, `latitude`,
     * `longitude`, `userToken`). An accepted code stores the answer's user and shows the answer's
     * message block; an error block or a failed call is shown as an error.
     */
    fun submitRequest(request: ElderlyParams) {
        val view = view as ElderlyView? ?: uninitialized("view")
        val context = context ?: uninitialized("context")
        view.showLoading(true)
        val alertMessage = TimerHelper.createAlertMessage()
        val service = RetrofitBuilder(context).build().create(TicketsApi::class.java)
        val callback = service.submitElderlyCode(checksumForm(request.values)).sendTo(object : DisposableObserver<OldmanResponse>() {
            override fun onNext(response: OldmanResponse) {
                view.showLoading(false)
                val answer = response.response
                routeAnswer(response.erro, answer?.error, true, {
                    answer?.user?.let { AppPreferenceHelper(context).saveUser(it) }
                    view.showError(answer?.error ?: alertMessage)
                }, { view.showError(it) })
            }

            override fun onError(e: Throwable) {
                view.showLoading(false)
                view.showError(failureMessage(e, context, alertMessage))
            }

            override fun onComplete() = Unit
        })
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /**
     * Sends the user's new address (form fields `globalid`, `userToken`, `zipcode`, `address`,
     * `district`, `city`, `state`, `number`, `addInfo`). The answer's login, with the updated
     * user, goes to the address screen; an error block or a failed call is shown there.
     */
    fun updateAddress(request: AddressRequest) {
        val view = view as ProfileAddressView? ?: uninitialized("view")
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        view.setLoading(true)
        val alertMessage = TimerHelper.createAlertMessage()
        val service = RetrofitBuilder(context).build().create(LoginApi::class.java)
        val callback = service.loginRetry(checksumForm(request.map)).sendTo(object : DisposableObserver<LoginResponse>() {
            override fun onNext(response: LoginResponse) {
                view.setLoading(false)
                routeAnswer(response.erro, response.response?.error, true, { view.onAddressUpdated(response) }, { view.showError(it) })
            }

            override fun onError(e: Throwable) {
                view.setLoading(false)
                view.showError(failureMessage(e, context, alertMessage))
            }

            override fun onComplete() = Unit
        })
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    private fun send(
        fields: Map<String, String>,
        call: (TicketsApi, Map<String, String>) -> io.reactivex.Observable<TicketsResponse>,
    ) {
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        ticketsView().setLoading(true)
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(TicketsApi::class.java)
        val params = checksumForm(fields)
        val callback = call(service, params).sendTo(TicketsCallback(this, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /**
     * Buys the pass of [request] by card (kind 11, form fields of CardPaymentParams); the answer
     * holds the user's tickets and the user.
     */
    fun processCardPayment(request: CardPaymentParams) {
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        (view as IrregularityView? ?: uninitialized("view")).showLoading(true)
        val service = RetrofitBuilder(context).build().create(SubscriptionApi::class.java)
        val params = checksumForm(request.values)
        val callback = service.buySubscription(params).cast(Any::class.java)
            .sendTo(BuySubscriptionCallback(this, TimerHelper.createAlertMessage()))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** The pass was bought (kind 11): the screen stops its progress and takes the answer. */
    fun onSubscriptionBought(response: BuySubscriptionResponse) {
        (view as IrregularityView).showLoading(false)
        (view as CreditsCallback).onPassBought(response)
    }

    /**
     * Activates or renews the parking of [request] (the ZAE purchase screen); the answer holds the
     * user's vehicles, the parked one with its usage, and the user.
     */
    fun activateParking(request: ActivateParkingRequest) {
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        val view = view as ActivateParkingView? ?: uninitialized("view")
        view.setButtonLoading(true)
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(ParkingApi::class.java)
        val observer = object : DisposableObserver<ActivateParkingResponse>() {
            override fun onNext(response: ActivateParkingResponse) {
                view.setButtonLoading(false)
                routeAnswer(response.erro, response.response?.error, true, { view.showActivation(response) }, view::showError)
            }

            override fun onError(e: Throwable) {
                view.setButtonLoading(false)
                view.showError(failureMessage(e, context, alertMessage.element))
            }

            override fun onComplete() {}
        }
        val params = checksumForm(request.values)
        (disposables ?: uninitialized("disposables")).add(service.activateParking(params).sendTo(observer))
    }

    private fun ticketsView(): TicketsView = view as TicketsView? ?: uninitialized("view")

    fun onSuccess(response: TicketsResponse) {
        val view = ticketsView()
        view.setLoading(false)
        view.onTicketsLoaded(response)
    }

    /** The server answered with an error block. */
    fun onFailure(error: ErrorMessage) {
        val view = ticketsView()
        view.setLoading(false)
        view.onRequestError(error)
    }

    /**
     * The request failed before an answer could be read: the chat screen (kind 13) shows [error]
     * in the app's dialog, the tickets screens on their own view.
     */
    fun showError(error: ErrorMessage) {
        if (kind == 13) {
            AppUtils.createOkDialogDefault(view as Activity, error).show()
            return
        }
        if (kind == 11) {
            (view as IrregularityView).showLoading(false)
            (view as IrregularityView).showError(error)
            return
        }
        val view = ticketsView()
        view.setLoading(false)
        view.onSubmitError(error)
    }

    /**
     * Reserves the bike at a station position (form fields `imei`, `userToken`, `globalId`,
     * `ticketToken`, `stationId`, `positionNumber`, `accordingRate`).
     */
    fun reserveTicket(request: app.model.request.TicketReserveRequest) {
        send(request.values) { service, params -> service.getTicketsByStation(params) }
    }
}
