/*
 * Shows the user's current ticket as one of four cards (blocked, available, trip or reserved),
 * chosen by the ticket's status type, above a scrolling list of tickets. onCreate builds the
 * screen binding by hand from child-view lookups, gets presenters and preferences from a
 * component, and attaches the click listeners. onResume starts a 300-second Rx interval whose
 * ticks go to a result handler, and onStop disposes it through the shared subscription field. When
 * tickets load, onTicketsLoaded stores them in preferences and reads them back into showTickets,
 * which takes the first ticket as the displayed one; onTicketSelected replaces it, and each path
 * redraws the cards through updateTicketViews. Button clicks set reservationState before opening a
 * dialog, so the dialog text and later callbacks see which action was chosen.
 */
package br.com.renvavex.plataformamobc.ui.activities.ticket

import app.adapter.MultiViewAdapter
import app.adapters.TicketRateListener as TicketsListener
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import app.parking.AppUtils
import app.parking.IntentExtras
import app.ui.ticket.TicketsView
import app.ui.binding.CardItemBinding
import app.ui.binding.CardItemBinding2
import app.ui.binding.DialogBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.ProfileFormBinding
import dialogs.ErrorDialog as CustomDialog
import states.TicketState
import app.navigation.ProblemsFragment
import com.squareup.picasso.Picasso
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import app.di.AppModule
import kotlin.jvm.internal.Ref
import app.bike.StationListener
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore
import presenter.TicketPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.dialog.ErrorDialogListener
import app.dialog.ResponseHandler
import ticket.handlers.FunctionObserverWrapper as ConsumerAdapter
import ticket.handlers.DismissAndInvokeListener as DialogActionListener
import ticket.handlers.DialogClickAction as DialogDismissListener
import ticket.handlers.BitmapLoadCallback as StationImageTarget
import ticket.handlers.TicketActionRunnable as TicketAction
import ticket.handlers.SubTabTicketClickListener
import ticket.handlers.StackTraceLogger as TicketErrorHandler
import ticket.handlers.TicketResultHandler
import ticket.handlers.TicketDialogClickListener as WarningDialogListener
import app.maps.BitmapDescriptors
import views.ViewUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Implements the adapter, view, click and station listener interfaces, so the list adapter, both
 * presenters and every card button call back into this one activity.
 */
class SubTabTicketActivity : BaseActivity(), TicketsListener, TicketsView, View.OnClickListener, StationListener {
    /**
     * Created in onCreate over bikeList; showTickets empties its items each time a new list
     * arrives.
     */
    lateinit var bikeAdapter: MultiViewAdapter
    /**
     * Both presenters are lateinit and assigned in onCreate, so reading either one before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ticketPresenter: TicketPresenter
    lateinit var bikeStationPresenter: ResponseHandler
    /**
     * Holds the polling stream from onResume; onResume disposes any previous value before
     * replacing it, and onStop disposes it.
     */
    var subscription: Disposable? = null
    /**
     * The ticket whose card is shown. It is null until showTickets or onTicketSelected sets it,
     * and several click branches read it with !!, so they throw while it is null.
     */
    var ticket: Ticket? = null
    /**
     * Set only in the locationDefense branch, and only when a stored station exists; otherwise it
     * keeps its earlier value or stays null.
     */
    var stationLatLng: LatLng? = null
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Loaded from preferences in onCreate; screenLanguages is the entry named AUTOMATIC_RENOVATION
     * and supplies the label text on the available card.
     */
    var screenLanguagesList: ArrayList<ScreenLanguages>? = null
    var screenLanguages: ScreenLanguages? = null
    lateinit var binding: ProfileFormBinding
    /**
     * Backing list handed to bikeAdapter in onCreate.
     */
    var bikeList = ArrayList<Ticket>()
    /**
     * Starts as AVAILABLE and is overwritten by each button branch in onClick before a dialog
     * opens. showConfirmDialog picks its positive text from this value, and onStationDetailsLoaded
     * passes it on to ChooseBikeActivity.
     */
    var reservationState = TicketState.AVAILABLE
    var userId: String = ""

    init {
        Timer().cancel()
    }

    var selectedText: String = ""
    /**
     * Every image target created in the locationDefense branch is added here. Picasso keeps only a
     * weak reference to a Target, so this list keeps each target alive while its image loads.
     */
    val pendingCallbacks = ArrayList<StationImageTarget>()

    /**
     * Builds an input dialog with white title and widget colours. The positive text depends on
     * reservationState: buttonOptions sets RESERVED, which gives confirm_buy, and buttonReserve
     * sets AVAILABLE, which gives confirm_cancel_reservation. The check compares the state's value
     * string with "RESERVED", not the enum constant.
     */
    fun showConfirmDialog() {
        // One-element array shared with the input callback below.
        val values = arrayOf("")

        val dialog = CustomDialog(this)
        dialog.title = getString(R.string.list_ticket)
        dialog.positiveText =
            getString(
                if (reservationState.value == "RESERVED") {
                    R.string.confirm_buy
                } else {
                    R.string.confirm_cancel_reservation
                },
            )
        dialog.inputType = 2
        dialog.inputCallback = ErrorDialogListener(3, values, this)
        dialog.inputPrefill = ""
        dialog.inputHint = ""
        dialog.inputAllowEmpty = true
        dialog.titleColor = ContextCompat.getColor(this, R.color.colorWhite)
        dialog.titleColorSet = true
        dialog.widgetColor = ContextCompat.getColor(this, R.color.colorWhite)
        // Positive and negative colours are computed the same way, both from white through
        // ViewUtils.contrastColor.
        dialog.positiveColor = ViewUtils.contrastColor(this, ContextCompat.getColor(this, R.color.colorWhite))
        dialog.positiveColorSet = true
        dialog.negativeColor = ViewUtils.contrastColor(this, ContextCompat.getColor(this, R.color.colorWhite))
        dialog.negativeColorSet = true
        dialog.negativeText = getString(2131951737)
        // getDrawable can return null; the icon is set only when the drawable exists, so otherwise
        // the dialog keeps its default.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_check)
        if (drawable != null) {
            dialog.icon = drawable
        }
        dialog.show()
    }

    /**
     * Generic two-button alert. The positive button runs action through DialogActionListener, and
     * the negative button only dismisses.
     */
    fun showAlertDialog(
        title: String?,
        message: String?,
        image: BitmapDrawable?,
        action: () -> Unit,
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // A null image, as passed from buttonReleaseVehicle, leaves the alert without an icon.
        builder.setIcon(image)
        builder.setNegativeButton(getText(R.string.ok), DialogDismissListener(1))
        builder.setPositiveButton(getString(2131952529), DialogActionListener(action, 0))
        // The alert is shown only while the window has focus. Otherwise nothing appears and action
        // never runs.
        if (hasWindowFocus()) {
            builder.show()
        }
    }

    /**
     * Shows the card that matches ticket.status.type and hides the others, then fills it from the
     * ticket. Read back from the binding, nameField is the AVAILABLE card, emailField BLOCKED,
     * addressField RESERVED and notesField TRIP. The RESERVED branch here is the ticket's own
     * status, not the reservationState field.
     */
    fun updateTicketViews() {

        // A null ticket, a null status or an unlisted type matches no branch, so every card keeps
        // its current visibility and text.
        when (ticket?.status?.type) {
            "BLOCKED" -> {
                (((binding.emailField as CardItemBinding).leftButton as ConstraintLayout) as ConstraintLayout).visibility = View.VISIBLE
                ((binding.notesField as DialogBinding).root as ConstraintLayout).visibility = View.GONE
                (((binding.nameField as CardItemBinding2).content as ConstraintLayout) as ConstraintLayout).visibility = View.GONE
                ((binding.addressField as CardItemBinding2).content as ConstraintLayout).visibility = View.GONE
                ((binding.emailField as CardItemBinding).spinnerView as TextView).text = ticket?.title
                (((binding.emailField as CardItemBinding).rightButton as TextView) as TextView).text = ticket?.description
                (((binding.emailField as CardItemBinding).iconView as TextView) as TextView).text =
                    ticket?.status?.position.toString()
                (((binding.emailField as CardItemBinding).toggleView as TextView) as TextView).text =
                    ticket?.status?.bikeNumber.toString()
                (((binding.emailField as CardItemBinding).labelText as TextView) as TextView).text =
                    "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"
                if (reservationState == TicketState.AVAILABLE) {
                    getString(R.string.fragment_tabs_bike)
                } else {
                    getString(R.string.cancel_reservation)
                }
            }

            "AVAILABLE" -> {
                (((binding.nameField as CardItemBinding2).content as ConstraintLayout) as ConstraintLayout).visibility = View.VISIBLE
                ((binding.notesField as DialogBinding).root as ConstraintLayout).visibility = View.GONE
                ((binding.addressField as CardItemBinding2).content as ConstraintLayout).visibility = View.GONE
                (((binding.nameField as CardItemBinding2).title as TextView) as TextView).text = ticket?.title
                ((binding.nameField as CardItemBinding2).description as TextView).text = ticket?.description
                (((binding.nameField as CardItemBinding2).details as TextView) as TextView).text = ticket?.subtitle
                (((binding.nameField as CardItemBinding2).label as TextView) as TextView).text = screenLanguages?.description
                // The header turns black only when tripActive is exactly true; a null tripActive
                // counts as false and gives white.
                val backgroundColor =
                    if (ticket?.tripActive == true) {
                        ContextCompat.getColor(this, R.color.black)
                    } else {
                        ContextCompat.getColor(this, R.color.colorWhite)
                    }
                (((binding.nameField as CardItemBinding2).header as ConstraintLayout) as ConstraintLayout).setBackgroundColor(backgroundColor)

                (((binding.nameField as CardItemBinding2).toggle as SwitchMaterial) as SwitchMaterial).isChecked =
                    ticket?.renewType != "OFF"
                (((binding.nameField as CardItemBinding2).toggle as SwitchMaterial) as SwitchMaterial).visibility =
                    ticketSwitchVisibility()
                (((binding.nameField as CardItemBinding2).label as TextView) as TextView).visibility =
                    ticketSwitchVisibility()
            }

            "TRIP" -> {
                ((binding.notesField as DialogBinding).root as ConstraintLayout).visibility = View.VISIBLE
                (((binding.nameField as CardItemBinding2).content as ConstraintLayout) as ConstraintLayout).visibility = View.GONE
                ((binding.addressField as CardItemBinding2).content as ConstraintLayout).visibility = View.GONE
                ((binding.notesField as DialogBinding).footerView as TextView).text = ticket?.title
                ((binding.notesField as DialogBinding).titleView as TextView).text = ticket?.description
                ((binding.notesField as DialogBinding).messageView as TextView).text = ticket?.status?.bikeNumber.toString()

                // The !! checks throw NullPointerException when status, timer or isIncreasing is
                // null. The ticket id is sent as text, so a null id arrives as "null".
                BitmapDescriptors.updateTimer(
                    ticket?.ticketId.toString(),
                    ticket?.status?.timer!!,
                    binding.notesField as DialogBinding,
                    ticket?.status?.isIncreasing!!,
                )
            }

            "RESERVED" -> {
                getString(R.string.cancel_reservation)
                ((binding.addressField as CardItemBinding2).content as ConstraintLayout).visibility = View.VISIBLE
                ((binding.notesField as DialogBinding).root as ConstraintLayout).visibility = View.GONE
                (((binding.nameField as CardItemBinding2).content as ConstraintLayout) as ConstraintLayout).visibility = View.GONE
                ((binding.addressField as CardItemBinding2).title as TextView).text = ticket?.title
                ((binding.addressField as CardItemBinding2).toggle as TextView).text = ticket?.description
                ((binding.addressField as CardItemBinding2).details as TextView).text = ticket?.status?.position.toString()
                ((binding.addressField as CardItemBinding2).label as TextView).text = ticket?.status?.bikeNumber.toString()
                ((binding.addressField as CardItemBinding2).description as TextView).text =
                    "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"
                // Same call as the TRIP branch, but with the reserved card binding; status!!
                // throws here as well if status is missing.
                BitmapDescriptors.updateTimer(
                    ticket?.ticketId.toString(),
                    ticket?.status!!.timer!!,
                    binding.addressField as CardItemBinding2,
                    ticket?.status!!.isIncreasing!!,
                )
            }
        }
    }

    /**
     * Reads the ticket field, not a receiver. renewType "ON" or "OFF" gives VISIBLE; null or
     * "NOT_APPLICABLE" gives GONE.
     */
    fun ticketSwitchVisibility(): Int =
        if (ticket?.renewType != null && ticket?.renewType != "NOT_APPLICABLE") {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Makes the scroll area visible, empties the adapter, chooses the displayed ticket, and
     * toggles the empty-state layout (cardView), which is visible only when the list is empty.
     */
    fun showTickets(list: ArrayList<Ticket>) {
        (binding.emailLayout as NestedScrollView).visibility = View.VISIBLE
        (bikeAdapter.items as ArrayList<*>).clear()
        // Redraws the list empty before the tickets are re-emitted below.
        bikeAdapter.notifyDataSetChanged()
        // With an empty list ticket becomes null, so later clicks that use ticket!! or
        // additionalFee!! would throw until a ticket loads.
        ticket = list.firstOrNull()
        // A non-empty list hides the empty-state layout and fills the card for the first ticket.
        if (ticket != null) {
            (binding.cardView as ConstraintLayout).visibility = View.GONE
            updateTicketViews()
        } else {
            (binding.cardView as ConstraintLayout).visibility = View.VISIBLE
        }

        // fromIterable with no scheduler emits on the calling thread. Each ticket reaches
        // TicketResultHandler in order, then the completion handler runs, all before showTickets
        // returns. The returned Disposable is not kept.
        val source = Observable.fromIterable(list)
        source.subscribe(
            TicketResultHandler(this, 0)::invoke,
            TicketErrorHandler(0)::invoke,
            TicketAction(this, 0)::invoke,
        )
    }

    override fun onStationsLoaded(response: StationResponse) {
    }

    /** A ticket picked from the list becomes the one whose card is shown. */
    override fun onTicketSelected(position: Int, ticket: Ticket) {
        this.ticket = ticket
        updateTicketViews()
    }

    /**
     * Stores the station first, then opens ChooseBikeActivity with the current ticket and
     * reservationState. The state must already have been set by a click branch; the cast to
     * Parcelable throws ClassCastException if TicketState does not implement it.
     */
    override fun onStationDetailsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        val intent = Intent(this, ChooseBikeActivity::class.java)
        intent.putExtra("EXTRA_TICKET_TOKEN", ticket)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", reservationState as Parcelable)
        startActivity(intent)
    }

    /**
     * Saves the whole response, then the tickets and the user only when each is present.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.saveTicketsResponse(response)
        response.response?.tickets?.let { tickets ->
            appPreferenceHelper.saveTickets(tickets)
        }
        response.response?.user?.let { user ->
            appPreferenceHelper.saveUser(user)
        }
        // The list shown is read back from preferences rather than taken from the response. When
        // the response carries no tickets, saveTickets is skipped and getTickets returns whatever
        // the store already holds; a null result leaves the screen unchanged.
        val list = appPreferenceHelper.getTickets()
        if (list != null) {
            showTickets(list)
        }
    }

    override fun onRequestError(error: ErrorMessage) {
    }

    /**
     * Shows or hides the loading overlay, which is the root of the ListScreenBinding bound in
     * onCreate.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            (((binding.phoneField as ListScreenBinding).root as ConstraintLayout) as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (((binding.phoneField as ListScreenBinding).root as ConstraintLayout) as ConstraintLayout).visibility = View.GONE
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    /**
     * Dispatches on the clicked view's id; a null view or an unlisted id does nothing. These are
     * the buttons that onCreate wires with setOnClickListener(this).
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonReserve -> {
                // additionalFee!! throws if no ticket is loaded or the flag is null. When it is true,
                // the warning dialog replaces the confirm dialog here.
                if (ticket?.additionalFee!!) {
                    // The warning dialog has an empty title and shows messageBeforeUse; its two
                    // buttons go to WarningDialogListener with indices 0 and 1. On this path
                    // reservationState keeps its previous value.
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle("")
                    alertDialog.setMessage(ticket!!.messageBeforeUse)
                    alertDialog.setNegativeButton(getText(R.string.ok), WarningDialogListener(this, 0))
                    alertDialog.setPositiveButton(getString(2131952529), WarningDialogListener(this, 1))
                    alertDialog.show()
                } else {
                    // AVAILABLE makes showConfirmDialog use confirm_cancel_reservation as its
                    // positive text.
                    reservationState = TicketState.AVAILABLE
                    showConfirmDialog()
                }
            }

            R.id.buttonOptions -> {
                // RESERVED makes showConfirmDialog use confirm_buy as its positive text.
                reservationState = TicketState.RESERVED
                showConfirmDialog()
            }

            R.id.buttonReleaseVehicle -> {
                // The state is set even when no ticket is loaded; the alert, whose positive button
                // runs TicketAction with index 1, opens only when a ticket exists.
                reservationState = TicketState.RESERVED_CANCEL

                if (ticket != null) {
                    val cancelMessage: String = getString(R.string.send_retirada_cancelada)

                    showAlertDialog(
                        title = "",
                        message = cancelMessage,
                        image = null,
                        action = TicketAction(this, 1),
                    )
                }
            }

            // Builds the release message from stored data and loads its image, which then reaches
            // a StationImageTarget together with the title and message.
            R.id.locationDefense -> {
                // Takes the first stored station's coordinates. The cast to BikeStation throws if
                // the element has another type, and the !! checks throw when latitude or longitude
                // is null.
                val stationData = appPreferenceHelper.getStation().response
                if (stationData != null && stationData.stations.size > 0) {
                    val bikeStation = stationData.stations[0] as BikeStation
                    val latitude = bikeStation.latitude!!
                    val longitude = bikeStation.longitude!!
                    stationLatLng = LatLng(latitude, longitude)
                }
                val title: String = getString(R.string.fragment_tabs_bike)
                // Mutable holder handed to StationImageTarget; its text is fully composed before
                // the target is created below.
                val message = Ref.ObjectRef<String>()
                val preferenceStore = appPreferenceHelper
                // Reads the raw tickets JSON, with "{}" as the default. "{}" parses to a
                // TicketsResponse with a null response, so the !! on the next lines throws; a null
                // hasRule throws the same way.
                val ticketsJson = preferenceStore.prefs.getString("PREF_KEY_TICKETS", "{}")
                val ticketsResponse =
                    preferenceStore.gson.fromJson(ticketsJson, TicketsResponse::class.java) as TicketsResponse
                val ticketsData = ticketsResponse.response!!
                val checkDistance = ticketsData.hasRule!!

                // Far from the station (beyond the configured distance, 100 by default) shows the "far" image and text
                val imageUrl: String?
                val template =
                    if (checkDistance &&
                        AppUtils.distance(PlataformaMobcApplication.defaultLocation, stationLatLng) >
                        (ticketsData.distanceMeters ?: 100.0)
                    ) {
                        imageUrl = ticketsData.releaseBikeWithRuleImage
                        ticketsData.messageWithRuleReleaseBike ?: ""
                    } else {
                        imageUrl = ticketsData.releaseBikeImage
                        ticketsData.messageReleaseBike ?: ""
                    }
                // Fills the three placeholders from the ticket status. For example, "Station
                // <<stationId>> - <<stationName>>, slot <<positionNumber>>" with id 7, name
                // "Centro" and position 3 becomes "Station 7 - Centro, slot 3"; a missing status
                // puts "null" in each place.
                message.element =
                    template
                        .replace("<<stationId>>", ticket?.status?.stationId.toString())
                        .replace("<<stationName>>", ticket?.status?.stationName.toString())
                        .replace("<<positionNumber>>", ticket?.status?.position.toString())

                // This flow always records AVAILABLE before the image dialog.
                reservationState = TicketState.AVAILABLE
                // additionalFee!! throws when it is null. When it is true, the text before use is
                // prepended with ".\n\n", so a null messageBeforeUse yields "null.\n\n" followed
                // by the message.
                if (ticket?.additionalFee!!) {
                    message.element = ticket?.messageBeforeUse + ".\n\n" + message.element
                }
                // The target is kept in pendingCallbacks even when imageUrl is null; in that case
                // Picasso is never called and the target gets no image.
                val imageTarget = StationImageTarget(this, title, message)
                pendingCallbacks.add(imageTarget)
                if (imageUrl != null) {
                    Picasso.get().load(imageUrl).into(imageTarget)
                }
            }

            // Opens ProblemsFragment as a dialog, tagged "remove_card", with the current ticket
            // under IntentExtras.key; nothing happens while no ticket is loaded.
            R.id.waltTicket -> {
                val currentTicket = ticket
                if (currentTicket != null) {
                    val fragmentManager = supportFragmentManager
                    val fragment = ProblemsFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(IntentExtras.key, currentTicket)
                    fragment.arguments = bundle
                    fragment.targetFragment
                    fragment.show(fragmentManager, "remove_card")
                }
            }
        }
    }

    /**
     * Inflates the layout, builds the binding from required child views, then sets the content
     * view, the dependencies, the list and the listeners, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558496, null, false)

        // Each required child view is looked up in turn; the first missing one aborts with its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val btnAction = ViewBindings.findChildViewById(rootView, 2131361934) as MaterialButton? ?: missingView(rootView, 2131361934)
        val clEmpty = ViewBindings.findChildViewById(rootView, 2131362135) as ConstraintLayout? ?: missingView(rootView, 2131362135)

        // Lookups for the available card. Lookups whose result is discarded only check that the
        // view exists, so a layout missing one fails here with its resource name.
        val availableView = ViewBindings.findChildViewById<View>(rootView, 2131362179) ?: missingView(rootView, 2131362179)
        val btnReserve = ViewBindings.findChildViewById(availableView, 2131361971) as MaterialButton? ?: missingView(availableView, 2131361971)
        val btnUnlock = ViewBindings.findChildViewById(availableView, 2131361973) as MaterialButton? ?: missingView(availableView, 2131361973)
        val clHeader = ViewBindings.findChildViewById(availableView, 2131362112) as ConstraintLayout? ?: missingView(availableView, 2131362112)
        ViewBindings.findChildViewById<View>(availableView, 2131362189) ?: missingView(availableView, 2131362189)
        val availableRoot = availableView as ConstraintLayout
        val swAutoRenewal = ViewBindings.findChildViewById(availableView, 2131362890) as SwitchMaterial? ?: missingView(availableView, 2131362890)
        val availableDescription = ViewBindings.findChildViewById(availableView, 2131363216) as TextView? ?: missingView(availableView, 2131363216)
        val availableDetails = ViewBindings.findChildViewById(availableView, 2131363238) as TextView? ?: missingView(availableView, 2131363238)
        val availableRenewal = ViewBindings.findChildViewById(availableView, 2131363407) as TextView? ?: missingView(availableView, 2131363407)
        ViewBindings.findChildViewById<View>(availableView, 2131363412) ?: missingView(availableView, 2131363412)
        val availableTitle = ViewBindings.findChildViewById(availableView, 2131363421) as TextView? ?: missingView(availableView, 2131363421)
        ViewBindings.findChildViewById<View>(availableView, 2131363450) ?: missingView(availableView, 2131363450)
        ViewBindings.findChildViewById<View>(availableView, 2131363495) ?: missingView(availableView, 2131363495)
        ViewBindings.findChildViewById<View>(availableView, 2131363506) ?: missingView(availableView, 2131363506)
        // The available card's root is passed twice, once as the root and once as the content that
        // updateTicketViews shows or hides.
        val availableCard =
            CardItemBinding2(
                availableRoot,
                btnReserve,
                btnUnlock,
                clHeader,
                availableRoot,
                swAutoRenewal,
                availableDescription,
                availableDetails,
                availableRenewal,
                availableTitle,
            )

        // Lookups for the blocked card; only its root and five text views are kept.
        val blockedView = ViewBindings.findChildViewById<View>(rootView, 2131362180) ?: missingView(rootView, 2131362180)
        ViewBindings.findChildViewById<View>(blockedView, 2131362190) ?: missingView(blockedView, 2131362190)
        ViewBindings.findChildViewById<View>(blockedView, 2131362416) ?: missingView(blockedView, 2131362416)
        ViewBindings.findChildViewById<View>(blockedView, 2131362418) ?: missingView(blockedView, 2131362418)
        val blockedRoot = blockedView as ConstraintLayout
        ViewBindings.findChildViewById<View>(blockedView, 2131363016) ?: missingView(blockedView, 2131363016)
        ViewBindings.findChildViewById<View>(blockedView, 2131363020) ?: missingView(blockedView, 2131363020)
        ViewBindings.findChildViewById<View>(blockedView, 2131363173) ?: missingView(blockedView, 2131363173)
        val blockedDescription = ViewBindings.findChildViewById(blockedView, 2131363217) as TextView? ?: missingView(blockedView, 2131363217)
        val blockedPosition = ViewBindings.findChildViewById(blockedView, 2131363233) as TextView? ?: missingView(blockedView, 2131363233)
        ViewBindings.findChildViewById<View>(blockedView, 2131363239) ?: missingView(blockedView, 2131363239)
        val blockedVehicle = ViewBindings.findChildViewById(blockedView, 2131363344) as TextView? ?: missingView(blockedView, 2131363344)
        val blockedTitle = ViewBindings.findChildViewById(blockedView, 2131363346) as TextView? ?: missingView(blockedView, 2131363346)
        val blockedStation = ViewBindings.findChildViewById(blockedView, 2131363422) as TextView? ?: missingView(blockedView, 2131363422)
        ViewBindings.findChildViewById<View>(blockedView, 2131363495) ?: missingView(blockedView, 2131363495)
        ViewBindings.findChildViewById<View>(blockedView, 2131363506) ?: missingView(blockedView, 2131363506)
        val blockedCard =
            CardItemBinding(
                blockedRoot,
                blockedRoot,
                blockedDescription,
                blockedPosition,
                blockedVehicle,
                blockedTitle,
                blockedStation,
                5,
            )

        // Lookups for the reserved card; its header child is wrapped by
        // HeaderBinding.bindCardHeader.
        val reservedView = ViewBindings.findChildViewById<View>(rootView, 2131362181) ?: missingView(rootView, 2131362181)
        val btnCancelReservation = ViewBindings.findChildViewById(reservedView, 2131361950) as MaterialButton? ?: missingView(reservedView, 2131361950)
        val btnReservedUnlock = ViewBindings.findChildViewById(reservedView, 2131361974) as MaterialButton? ?: missingView(reservedView, 2131361974)
        val reservedHeaderView = ViewBindings.findChildViewById<View>(reservedView, 2131362019) ?: missingView(reservedView, 2131362019)
        val reservedHeader = HeaderBinding.bindCardHeader(reservedHeaderView)
        ViewBindings.findChildViewById<View>(reservedView, 2131362189) ?: missingView(reservedView, 2131362189)
        ViewBindings.findChildViewById<View>(reservedView, 2131362416) ?: missingView(reservedView, 2131362416)
        ViewBindings.findChildViewById<View>(reservedView, 2131362418) ?: missingView(reservedView, 2131362418)
        val reservedRoot = reservedView as ConstraintLayout
        ViewBindings.findChildViewById<View>(reservedView, 2131363016) ?: missingView(reservedView, 2131363016)
        ViewBindings.findChildViewById<View>(reservedView, 2131363020) ?: missingView(reservedView, 2131363020)
        val reservedDescription = ViewBindings.findChildViewById(reservedView, 2131363218) as TextView? ?: missingView(reservedView, 2131363218)
        val reservedStation = ViewBindings.findChildViewById(reservedView, 2131363232) as TextView? ?: missingView(reservedView, 2131363232)
        ViewBindings.findChildViewById<View>(reservedView, 2131363238) ?: missingView(reservedView, 2131363238)
        val reservedPosition = ViewBindings.findChildViewById(reservedView, 2131363343) as TextView? ?: missingView(reservedView, 2131363343)
        val reservedVehicle = ViewBindings.findChildViewById(reservedView, 2131363347) as TextView? ?: missingView(reservedView, 2131363347)
        ViewBindings.findChildViewById<View>(reservedView, 2131363412) ?: missingView(reservedView, 2131363412)
        val reservedTitle = ViewBindings.findChildViewById(reservedView, 2131363440) as TextView? ?: missingView(reservedView, 2131363440)
        ViewBindings.findChildViewById<View>(reservedView, 2131363450) ?: missingView(reservedView, 2131363450)
        ViewBindings.findChildViewById<View>(reservedView, 2131363495) ?: missingView(reservedView, 2131363495)
        ViewBindings.findChildViewById<View>(reservedView, 2131363506) ?: missingView(reservedView, 2131363506)
        val reservedCard =
            CardItemBinding2(
                reservedRoot,
                btnCancelReservation,
                btnReservedUnlock,
                reservedHeader,
                reservedRoot,
                reservedDescription,
                reservedStation,
                reservedPosition,
                reservedVehicle,
                reservedTitle,
            )

        // Lookups for the trip card, which has two buttons and a header bound the same way as the
        // reserved card.
        val tripView = ViewBindings.findChildViewById<View>(rootView, 2131362182) ?: missingView(rootView, 2131362182)
        val btnRemoveCard = ViewBindings.findChildViewById(tripView, 2131361969) as MaterialButton? ?: missingView(tripView, 2131361969)
        val btnTripHelp = ViewBindings.findChildViewById(tripView, 2131361977) as MaterialButton? ?: missingView(tripView, 2131361977)
        val tripHeaderView = ViewBindings.findChildViewById<View>(tripView, 2131362019) ?: missingView(tripView, 2131362019)
        val tripHeader = HeaderBinding.bindCardHeader(tripHeaderView)
        ViewBindings.findChildViewById<View>(tripView, 2131362189) ?: missingView(tripView, 2131362189)
        val tripRoot = tripView as ConstraintLayout
        val tripDescription = ViewBindings.findChildViewById(tripView, 2131363219) as TextView? ?: missingView(tripView, 2131363219)
        ViewBindings.findChildViewById<View>(tripView, 2131363238) ?: missingView(tripView, 2131363238)
        val tripVehicle = ViewBindings.findChildViewById(tripView, 2131363348) as TextView? ?: missingView(tripView, 2131363348)
        ViewBindings.findChildViewById<View>(tripView, 2131363412) ?: missingView(tripView, 2131363412)
        val tripTitle = ViewBindings.findChildViewById(tripView, 2131363445) as TextView? ?: missingView(tripView, 2131363445)
        ViewBindings.findChildViewById<View>(tripView, 2131363446) ?: missingView(tripView, 2131363446)
        ViewBindings.findChildViewById<View>(tripView, 2131363450) ?: missingView(tripView, 2131363450)
        ViewBindings.findChildViewById<View>(tripView, 2131363495) ?: missingView(tripView, 2131363495)
        ViewBindings.findChildViewById<View>(tripView, 2131363506) ?: missingView(tripView, 2131363506)
        val tripCard =
            DialogBinding(
                tripRoot,
                btnRemoveCard,
                btnTripHelp,
                tripHeader,
                tripRoot,
                tripDescription,
                tripVehicle,
                tripTitle,
            )

        ViewBindings.findChildViewById<View>(rootView, 2131362189) ?: missingView(rootView, 2131362189)
        ViewBindings.findChildViewById<View>(rootView, 2131362428) ?: missingView(rootView, 2131362428)
        // The top bar and the loading overlay are bound through their own binding helpers;
        // setLoading later toggles the overlay's root.
        val topBarView = ViewBindings.findChildViewById<View>(rootView, 2131362593) ?: missingView(rootView, 2131362593)
        val topBar = HeaderBinding.bindTopBar(topBarView)
        val loadingView = ViewBindings.findChildViewById<View>(rootView, 2131362829) ?: missingView(rootView, 2131362829)
        val loading = ListScreenBinding.bind(loadingView)
        val rvBikes = ViewBindings.findChildViewById(rootView, 2131362882) as RecyclerView? ?: missingView(rootView, 2131362882)
        val nsvContent = ViewBindings.findChildViewById(rootView, 2131362944) as NestedScrollView? ?: missingView(rootView, 2131362944)
        ViewBindings.findChildViewById<View>(rootView, 2131363508) ?: missingView(rootView, 2131363508)
        ViewBindings.findChildViewById<View>(rootView, 2131363509) ?: missingView(rootView, 2131363509)
        val rootLayout = rootView as ConstraintLayout
        // Binding fields keep their names: nameLayout is the RecyclerView, emailLayout the scroll
        // view, phoneField the loading overlay, titleView the top bar, and submitButton the action
        // button.
        binding =
            ProfileFormBinding(
                rootLayout,
                btnAction,
                clEmpty,
                availableCard,
                blockedCard,
                reservedCard,
                tripCard,
                topBar,
                loading,
                rvBikes,
                nsvContent,
            )
        // The content view is set only after every lookup succeeds, so a missing view throws
        // before anything is displayed.
        setContentView(rootLayout)

        // Presenters and preferences come from the component.
        val componentBuilder = AppModule()
        // The component is built from ActivityModule(this, false) with defaults. Both presenters
        // get this activity as view and context, so their results come back through
        // onTicketsLoaded, onStationDetailsLoaded and setLoading; this happens before onResume
        // starts polling.
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()
        appPreferenceHelper = component.provideStorage()
        ticketPresenter = component.provideAccountInteractor()
        bikeStationPresenter = component.provideReceiptInteractor()
        ticketPresenter.view = this
        ticketPresenter.context = this
        bikeStationPresenter.view = this
        bikeStationPresenter.context = this

        // Flavor checks: this build is "bikebh"
        if ("bikebh" == "bikes") {
            ((binding.notesField as DialogBinding).cancelButton as MaterialButton).visibility = View.VISIBLE
        }

        (binding.submitButton as MaterialButton).visibility = if ("bikebh" == "marica") View.GONE else View.VISIBLE
        (binding.submitButton as MaterialButton).setOnClickListener(SubTabTicketClickListener(this, 0))
        ((binding.notesField as DialogBinding).cancelButton as MaterialButton).setOnClickListener(SubTabTicketClickListener(this, 1))
        // The list gets vertical dividers, a default item animator, a fixed size and a linear
        // layout manager.
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        (binding.nameLayout as RecyclerView).addItemDecoration(decoration)
        (binding.nameLayout as RecyclerView).itemAnimator = DefaultItemAnimator()
        (binding.nameLayout as RecyclerView).setHasFixedSize(true)
        (binding.nameLayout as RecyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter receives bikeList as its items, this activity as its listener (twice), and
        // the preference store.
        bikeAdapter = MultiViewAdapter(bikeList as ArrayList<Any>, this@SubTabTicketActivity, appPreferenceHelper, this@SubTabTicketActivity)
        (binding.nameLayout as RecyclerView).adapter = bikeAdapter

        // Card buttons use this activity as listener, so each click lands in onClick and is
        // dispatched by view id.
        if ("bikebh" == "marica") {
            (((binding.nameField as CardItemBinding2).primaryButton as MaterialButton) as MaterialButton).visibility = View.GONE
        } else {
            (((binding.nameField as CardItemBinding2).primaryButton as MaterialButton) as MaterialButton).setOnClickListener(this)
        }
        (((binding.nameField as CardItemBinding2).secondaryButton as MaterialButton) as MaterialButton).setOnClickListener(this)
        ((binding.addressField as CardItemBinding2).secondaryButton as MaterialButton).setOnClickListener(this)
        ((binding.addressField as CardItemBinding2).primaryButton as MaterialButton).setOnClickListener(this)
        ((binding.notesField as DialogBinding).confirmButton as MaterialButton).setOnClickListener(this)
        (((binding.titleView as HeaderBinding).header as ImageButton) as ImageButton).setOnClickListener(SubTabTicketClickListener(this, 2))
        // The AUTOMATIC_RENOVATION entry, or null when missing, becomes the switch label in the
        // AVAILABLE branch.
        screenLanguagesList = appPreferenceHelper.getScreenLanguages()
        screenLanguages = screenLanguagesList?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }
        (((binding.nameField as CardItemBinding2).toggle as SwitchMaterial) as SwitchMaterial).visibility =
            ticket?.run { ticketSwitchVisibility() } ?: View.GONE
        (((binding.nameField as CardItemBinding2).toggle as SwitchMaterial) as SwitchMaterial).isChecked =
            ticket?.renewType == "ON"
        (((binding.nameField as CardItemBinding2).toggle as SwitchMaterial) as SwitchMaterial)
            .setOnClickListener(SubTabTicketClickListener(this, 3))
        // The BUTTON_TRIP entry's description titles the top bar; if that entry is missing the
        // title is set to null.
        val tripLanguages = appPreferenceHelper.getScreenLanguages()
        val tripLanguage =
            tripLanguages?.firstOrNull { (it as ScreenLanguages?)?.name == "BUTTON_TRIP" } as ScreenLanguages?
        (((binding.titleView as HeaderBinding).title as TextView) as TextView).text = tripLanguage?.description
        // The top bar's image is tinted white.
        val ivTopBackground = ((binding.titleView as HeaderBinding).subtitle as ImageView) as ImageView
        ImageViewCompat.setImageTintList(ivTopBackground, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite)))
    }

    /**
     * Ticks start at once and repeat every 300 seconds on the computation scheduler, and each tick
     * is delivered on the main thread. Resuming at t = 0 gives ticks at 0, 300 and 600 seconds.
     */
    override fun onResume() {
        super.onResume()
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        // Polls every 300 seconds, starting immediately; Observable.interval throws when unit or
        // scheduler is null.
        val observable =
            Observable.interval(Math.max(0L, 0L), Math.max(0L, 300L), unit, scheduler)
                .observeOn(AndroidSchedulers.mainThread())
        val observer =
            observable.subscribe(ConsumerAdapter(0, TicketResultHandler(this, 1))::accept)
        // The previous stream is disposed before it is replaced, so repeated resumes keep only one
        // interval running.
        subscription?.dispose()
        subscription = observer
    }

    /**
     * Disposes polling only while it is still active. The field keeps the disposed object, and
     * onResume disposes it again without error before replacing it.
     */
    override fun onStop() {
        super.onStop()
        if (subscription?.isDisposed == false) {
            println("stopped")
            subscription?.let { it.dispose() }
        }
    }

    companion object {
        const val CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with request code 111 opens ConfirmBuyActivity, with an empty bundle;
        // every other result is ignored.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                111 -> {
                    startActivityWithExtras(Bundle(), ConfirmBuyActivity::class.java)
                }
            }
        }
    }
}
