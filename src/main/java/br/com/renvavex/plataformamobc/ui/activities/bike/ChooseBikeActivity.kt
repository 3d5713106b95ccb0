/*
 * Shows one bike station, taken from the first entry of the stored station response. Its positions
 * are laid out in a padded ViewPager2 so the user can choose a bike to reserve or withdraw.
 * onCreate checks the layout's views one by one, gets the preference helper and ticket presenter
 * from a module, reads intent extras, and then fills in the station fields and the positions
 * adapter. Tapping a position builds a release message and image from the stored tickets response.
 * Presenter results arrive through the TicketsView methods, which either show a confirmation
 * dialog or re-enable the button and show an error.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import dialogs.ErrorDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import app.bike.ChooseBikeActionListener as ChooseBikeClickListener
import app.bike.StationImageDialogCallback as StationImageTarget
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import callbacks.BikeClickListener as ChooseBikeCallbacks
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import app.ui.binding.ListScreenBinding
import app.ui.binding.TabbedPagerBinding
import app.di.AppModule
import dialogs.ConfirmationDialog
import dialogs.ConfirmationDialogListener
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import listeners.ActivityCallback
import modules.ActivityModule
import pager.PageChangeCallback
import preferences.AppPreferenceHelper as PreferenceStore
import presenter.TicketPresenter
import states.TicketState
import app.adapter.MultiViewAdapter as PositionsAdapter
import app.ui.ticket.TicketsView
import app.parking.AppUtils
import views.ViewUtils

class ChooseBikeActivity : BaseActivity(), TicketsView, ChooseBikeCallbacks,
    ConfirmationDialogListener {

    /**
     * Set in onCreate from the module. loadPositionImage reads the stored tickets response through
     * it, and onTicketsLoaded writes that response.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Receives this activity as both its view and its context in onCreate.
     */
    lateinit var ticketPresenter: TicketPresenter
    /**
     * Null when the stored station lacks either coordinate. It is passed unchanged to
     * AppUtils.distance in loadPositionImage.
     */
    var stationLocation: LatLng? = null
    /**
     * Taken from the EXTRA_ACCORDING_RATE extra, and false when that extra is absent.
     */
    var accordingRate: Boolean = false
    /**
     * Read by updateActionButton and loadPositionImage. loadPositionImage asserts it with !!, so
     * it throws if no position has been selected.
     */
    var selectedPosition: Position? = null
    /**
     * Taken from the EXTRA_TICKET_TOKEN extra, and left null when the extra or its value is
     * missing.
     */
    var ticket: Ticket? = null
    lateinit var binding: ListScreenBinding
    /**
     * Copied from the first stored station in onCreate. stationId and stationName are substituted
     * into placeholders in the release message, and all three fields stay empty if no station was
     * loaded.
     */
    var stationId: String = ""
    var stationNumber: String = ""
    var stationName: String = ""
    /**
     * Every target created in loadPositionImage is added here and never removed in this class.
     * Picasso keeps only a weak reference to a Target, so this strong reference stops targets from
     * being collected before their image arrives.
     */
    val imageTargets = ArrayList<StationImageTarget>()
    /**
     * Starts as AVAILABLE unless the RESERVAR_RETIRAR_STATION_BIKE extra supplies another state.
     * It chooses between two action-button labels and two dialog titles.
     */
    var ticketState: TicketState = TicketState.AVAILABLE
    /**
     * Replaced in onCreate by the station's own positions list, which must be non-null at that
     * point.
     */
    var positions = ArrayList<Position>()
    var description: String = ""

    /** The user's globalId as last sent with a reserve or withdraw request. */
    var stationCode: String = ""

    companion object {
        // Enables or disables the action button depending on the selected position's status.
        @JvmStatic
        fun updateActionButton(activity: ChooseBikeActivity) {
            if (activity.selectedPosition?.status != "RESERVED") {
                if (activity.selectedPosition?.status != "EMPTY") {
                    if (activity.selectedPosition?.status != "MAINTENANCE_BIKE") {
                        (activity.binding.actionButton as MaterialButton).isEnabled = true
                        ViewUtils.setButtonEnabled(activity.binding.actionButton as MaterialButton, true)
                        val textId = if (activity.ticketState == TicketState.AVAILABLE) 2131952333 else 2131952329
                        (activity.binding.actionButton as MaterialButton).text = activity.getString(textId)
                        return
                    }
                }
                (activity.binding.actionButton as MaterialButton).isEnabled = false
                ViewUtils.setButtonEnabled(activity.binding.actionButton as MaterialButton, false)
                return
            }
            (activity.binding.actionButton as MaterialButton).isEnabled = false
            ViewUtils.setButtonEnabled(activity.binding.actionButton as MaterialButton, false)
            (activity.binding.actionButton as MaterialButton).text = activity.getString(2131952326)
        }
    }

    /**
     * Builds the release message for the selected position. It then creates a target holding this
     * activity, the tapped position, the button label and the message, and starts loading the
     * chosen image into that target.
     */
    fun loadPositionImage(position: Position) {
        val buttonText = getString(if (ticketState == TicketState.AVAILABLE) 2131952333 else 2131952329)
        // A mutable holder object passed to the target. Its element already contains the fully
        // substituted text by the time the target is created.
        val message = Ref.ObjectRef<String>()
        val preferenceStore = appPreferenceHelper
        // Falls back to "{}" when no tickets response is stored.
        val json = preferenceStore.prefs.getString("PREF_KEY_TICKETS", "{}")
        val tickets: TicketsResponse = preferenceStore.gson.fromJson(json, TicketsResponse::class.java)
        val data = tickets.response
        val stationKey = if ("bikebh" == "bikes") "<<stationNumber>>" else "<<stationId>>"
        // When the parsed response or its hasRule flag is null, the !! throws a
        // NullPointerException before any message is built.
        val validateDistance = data?.hasRule!!
        var text = ""
        val imageUrl: String?
        // Image and text depend on whether the user is farther from the station than the allowed distance
        if (validateDistance) {
            // Missing distanceMeters defaults to 100.0 in the units AppUtils.distance returns.
            val maxDistance = data.distanceMeters ?: 100.0
            // For example, with distanceMeters 100.0 and a computed distance of 150.0, the rule
            // image and rule message are used. At a distance of 80.0, the ordinary release image
            // and message are used instead.
            if (AppUtils.distance(PlataformaMobcApplication.defaultLocation, stationLocation) > maxDistance) {
                imageUrl = data.releaseBikeWithRuleImage
                data.messageWithRuleReleaseBike?.let { text = it }
            } else {
                imageUrl = data.releaseBikeImage
                data.messageReleaseBike?.let { text = it }
            }
        } else {
            imageUrl = data.releaseBikeImage
            data.messageReleaseBike?.let { text = it }
        }
        // If the chosen message is null, text stays empty, so the target receives an empty
        // message.
        message.element = text
        // Placeholders are replaced in sequence. For example, with stationName "Centro" and
        // positionNumber 3, "Bike <<positionNumber>> at <<stationName>>" becomes "Bike 3 at
        // Centro".
        val withStation = text.replace(stationKey, stationId).replace("<<stationName>>", stationName)
        // The number inserted is taken from selectedPosition, not from the position parameter.
        // This line throws when nothing is selected.
        val current = selectedPosition!!
        message.element = withStation.replace("<<positionNumber>>", current.positionNumber.toString())
        val target = StationImageTarget(this, position, buttonText, message)
        imageTargets.add(target)
        // The target is stored even when there is no URL. In that case this call starts no image
        // load.
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).into(target)
        }
    }

    /**
     * Called from the confirmation dialog. This screen is finished before the ticket tabs screen
     * starts, so going back from there does not return here.
     */
    override fun onConfirm() {
        finish()
        startActivitySafely(SubTabTicketActivity::class.java)
    }

    override fun onTicketsLoaded(response: TicketsResponse) {
        // The response is saved before the focus check. This means loadPositionImage sees the new
        // tickets even when the dialog is skipped.
        appPreferenceHelper.saveTicketsResponse(response)
        if (hasWindowFocus()) {
            val transaction = supportFragmentManager.beginTransaction()
            // Any dialog already shown under the same tag is removed in the same transaction, so a
            // repeated load replaces the earlier dialog instead of stacking a second one.
            val previous = supportFragmentManager.findFragmentByTag(ConfirmationDialog::class.java.name)
            if (previous != null) {
                transaction.remove(previous)
            }
            // Placing the transaction on the back stack lets Back reverse it, which dismisses the
            // dialog.
            transaction.addToBackStack(null)
            val title = getString(if (ticketState == TicketState.AVAILABLE) 2131951698 else 2131951702)
            val dialog = ConfirmationDialog()
            val arguments = Bundle()
            arguments.putString("", title)
            dialog.arguments = arguments
            dialog.show(transaction, ConfirmationDialog::class.java.name)
        }
    }

    /**
     * Re-enables the action button, clears the loading state, and shows an OK dialog with the
     * error only while this window has focus.
     */
    override fun onRequestError(error: ErrorMessage) {
        (binding.actionButton as MaterialButton).isEnabled = true
        ViewUtils.setButtonEnabled(binding.actionButton as MaterialButton, true)
        setLoading(false)
        if (hasWindowFocus()) {
            AppUtils.createOkDialogDefault(this, error).show()
        }
    }

    /**
     * Shows or hides the root view of the contentLayout binding. Showing always happens. Hiding is
     * skipped whenever hasWindowFocus is false, which leaves the container visible.
     */
    override fun setLoading(isLoading: Boolean) {
        val container: View
        val visibility: Int
        if (isLoading) {
            container = (binding.contentLayout as ListScreenBinding).root
            visibility = View.VISIBLE
        } else {
            if (!hasWindowFocus()) {
                return
            }
            container = (binding.contentLayout as ListScreenBinding).root
            visibility = View.GONE
        }
        container.visibility = visibility
    }

    /**
     * Handles submit failures with the same steps as onRequestError.
     */
    override fun onSubmitError(error: ErrorMessage) {
        (binding.actionButton as MaterialButton).isEnabled = true
        ViewUtils.setButtonEnabled(binding.actionButton as MaterialButton, true)
        setLoading(false)
        if (hasWindowFocus()) {
            AppUtils.createOkDialogDefault(this, error).show()
        }
    }

    /**
     * Each required child is checked in turn, and missingId is advanced before each lookup. The
     * first null jumps to the exception at the end. The views with ids 2131362150, 2131363508 and
     * 2131363509 are only checked for presence and are not stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558442, null, false)
        var missingId = 2131361941
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361941) as MaterialButton?
        if (button != null) {
            missingId = 2131362150
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362150) as ConstraintLayout? != null) {
                missingId = 2131362829
                val loadingView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131362829)
                if (loadingView != null) {
                    // The loading child and the toolbar child are each bound as nested bindings
                    // before the outer binding is built.
                    val dataList = ListScreenBinding.bind(loadingView)
                    val root = view as ConstraintLayout
                    missingId = 2131363120
                    val toolbarView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131363120)
                    if (toolbarView != null) {
                        val toolbar = TabbedPagerBinding.bind(toolbarView)
                        missingId = 2131363405
                        val nameView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363405) as TextView?
                        if (nameView != null) {
                            missingId = 2131363508
                            if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131363508) != null) {
                                missingId = 2131363509
                                if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131363509) != null) {
                                    missingId = 2131363535
                                    val pager = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363535) as ViewPager2?
                                    if (pager != null) {
                                        // Later code reads the button, the loading binding, the
                                        // toolbar binding, the name text and the pager back
                                        // through actionButton, contentLayout, emptyLayout,
                                        // recyclerView and swipeRefresh, casting each to the
                                        // matching type.
                                        binding = ListScreenBinding(root, button, dataList, toolbar, nameView, null, pager, 0)
                                        setContentView(root)

                                        // The module is configured with this activity. The
                                        // preference helper must be obtained before the station
                                        // lookup further down, which reads through it.
                                        val component = AppModule()
                                        component.appConfig = ActivityModule(this, false)
                                        val builtComponent = component.withDefaults()
                                        appPreferenceHelper = builtComponent.provideStorage()
                                        val presenter = builtComponent.provideAccountInteractor()
                                        ticketPresenter = presenter
                                        // Registers this activity as the presenter's view, so
                                        // presenter results come back through the TicketsView
                                        // methods in this class.
                                        presenter.view = this
                                        ticketPresenter.context = this

                                        // Each extra is read only when hasExtra reports it and the
                                        // bundle is non-null. Missing or null values leave the
                                        // field defaults unchanged.
                                        val extras = intent.extras
                                        if (intent.hasExtra("EXTRA_TICKET_TOKEN") && extras != null) {
                                            val parcelable = extras.getParcelable<Ticket>("EXTRA_TICKET_TOKEN")
                                            if (parcelable != null) {
                                                ticket = parcelable
                                            }
                                        }
                                        if (intent.hasExtra("EXTRA_ACCORDING_RATE") && extras != null) {
                                            accordingRate = extras.getBoolean("EXTRA_ACCORDING_RATE", false)
                                        }
                                        if (intent.hasExtra("RESERVAR_RETIRAR_STATION_BIKE") && extras != null) {
                                            val parcelable = extras.getParcelable<TicketState>("RESERVAR_RETIRAR_STATION_BIKE")
                                            if (parcelable != null) {
                                                ticketState = parcelable
                                            }
                                        }

                                        // Only the first stored station is shown. A null response
                                        // leaves the station fields empty, and an empty station
                                        // list closes the screen through onBackPressed.
                                        val data = appPreferenceHelper.getStation().response
                                        if (data != null) {
                                            if (data.stations.size > 0) {
                                                val station = data.stations[0] as BikeStation
                                                (binding.recyclerView as TextView).text = station.name
                                                (binding.actionButton as MaterialButton).text =
                                                    getString(if (ticketState == TicketState.AVAILABLE) 2131952333 else 2131952329)
                                                stationId = station.id.toString()
                                                stationNumber = station.number.toString()
                                                stationName = station.name.toString()
                                                val latitude = station.latitude
                                                // A location is built only when both latitude and
                                                // longitude are present.
                                                stationLocation = if (latitude != null) {
                                                    val longitude = station.longitude
                                                    if (longitude != null) LatLng(latitude, longitude) else null
                                                } else {
                                                    null
                                                }
                                                // The station's positions list must be non-null
                                                // here; otherwise the !! throws.
                                                positions = station.positions!!
                                                (binding.swipeRefresh as ViewPager2)
                                                    .registerOnPageChangeCallback(PageChangeCallback(this))
                                                val stationPositions = station.positions
                                                val positionsPager = binding.swipeRefresh as ViewPager2
                                                // Keeps one page on each side of the current one
                                                // attached.
                                                positionsPager.offscreenPageLimit = 1
                                                // ViewPager2 hosts its pages in an internal
                                                // RecyclerView at child index 0. Padding that view
                                                // on both sides with clipToPadding turned off lets
                                                // neighbouring positions show at the edges. For
                                                // example, offsets of 16 px and 24 px give 40 px of
                                                // padding on each side.
                                                val recyclerView = positionsPager.getChildAt(0) as RecyclerView
                                                val offset = recyclerView.resources.getDimensionPixelOffset(2131165368)
                                                val padding = recyclerView.resources.getDimensionPixelOffset(2131166067) + offset
                                                recyclerView.setPadding(padding, 0, padding, 0)
                                                recyclerView.clipToPadding = false
                                                if (stationPositions != null && stationPositions.size > 0) {
                                                    // This activity is passed as both the first and last
                                                    // argument. As a BikeClickListener, it receives taps
                                                    // through onBikeClick.
                                                    val adapter = PositionsAdapter(this, stationPositions as ArrayList<Any>, this)
                                                    (binding.swipeRefresh as ViewPager2).adapter = adapter
                                                    (binding.swipeRefresh as ViewPager2).visibility = View.VISIBLE
                                                } else {
                                                    val message = resources.getText(2131951849).toString()
                                                    val dialog = ErrorDialog(this)
                                                    dialog.setupTitleColor()
                                                    dialog.setupWidgetColor()
                                                    dialog.title = getText(2131952386)
                                                    dialog.message = message
                                                    dialog.setupOkButton()
                                                    dialog.setupPositiveButton()
                                                    // The dialog cannot be closed with Back or an
                                                    // outside touch, so its positive button, wired to
                                                    // ActivityCallback with argument 4, is the only way
                                                    // out.
                                                    dialog.cancelable = false
                                                    dialog.canceledOnTouchOutside = false
                                                    dialog.positiveCallback = ActivityCallback(this, 4)
                                                    dialog.show()
                                                }
                                            } else {
                                                onBackPressed()
                                            }
                                        }

                                        ((binding.emptyLayout as TabbedPagerBinding).tabs as ImageButton)
                                            .setOnClickListener(ChooseBikeClickListener(this, 0))
                                        (binding.actionButton as MaterialButton)
                                            .setOnClickListener(ChooseBikeClickListener(this, 1))
                                        // Reached after the two click listeners above have been
                                        // attached, which happens even when the station list was
                                        // empty or the stored response was null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** A bike of the station's positions shows its position's picture and the reserve or withdraw step. */
    override fun onBikeClick(position: br.com.renvavex.plataformamobc.data.models.Position) {
        // The tapped position goes to the image target, but the message text uses the number of
        // selectedPosition.
        loadPositionImage(position)
    }
}
