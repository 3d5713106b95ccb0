package presenter

import android.app.Activity
import android.content.Context
import app.model.request.RateRequest
import app.model.request.TicketRequest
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

/**
 * One presenter class for several screens; [kind] says which: 0 the bike tickets requests, 13 the
 * chat screen. The component sets its subscriptions holder and its data source; the screen sets
 * itself as the view and sets the context before a request.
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
        val view = ticketsView()
        view.setLoading(false)
        view.onSubmitError(error)
    }
}
