/*
 * Shows the user's tickets in a swipe-refreshable list and reacts to a chosen ticket with a
 * payment prompt or a confirmation dialog, or starts ChooseBikeActivity once station details
 * arrive. onCreateView checks the layout, builds the binding, takes the preference helper and two
 * presenters from an AppModule component, and registers itself as view on both. onViewCreated
 * wires the button, the refresh listener and the adapter. onResume and onRefresh both call
 * loadTickets, which sends a TicketRequest through ticketPresenter. Results return through the
 * TicketsView callbacks: onTicketsLoaded stores tickets and user and redraws from the stored
 * tickets, and both error callbacks open the same non-cancelable dialog.
 */
package app.ui.ticket

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.DialogClickListener
import app.adapter.MixedListAdapter
import app.adapter.OpenDialogListener
import dialogs.ErrorDialog
import app.bike.StationListener
import ticket.handlers.DialogClickAction
import androidx.core.content.ContextCompat
import app.di.AppModule
import app.dialog.ErrorDialogListener
import app.dialog.ResponseHandler
import modules.ActivityModule
import app.parking.TimerHelper as NetworkUtils
import preferences.AppPreferenceHelper
import presenter.TicketPresenter
import app.runnables.ClickListener
import states.TicketState
import app.ui.binding.ListScreenBinding
import app.ui.callbacks.BaseFragment
import views.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import app.model.request.TicketRequest

class TicketFragment : BaseFragment(),
    OpenDialogListener, TicketsView,
    SwipeRefreshLayout.OnRefreshListener, StationListener {
    /**
     * These three are assigned in onCreateView; onViewCreated and loadTickets read them, so
     * reaching either first throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var bikeStationPresenter: ResponseHandler
    lateinit var ticketPresenter: TicketPresenter
    /**
     * Starts empty and is never reassigned, so the let in onViewCreated always runs;
     * onTicketsLoaded refills adapter.items rather than this field.
     */
    private val ticketList: ArrayList<Ticket>? = ArrayList()
    private lateinit var adapter: MixedListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * ticket and ticketState are written by showTicket and read by onStationDetailsLoaded; the
     * state starts as AVAILABLE.
     */
    var ticket: Ticket? = null
    /**
     * Null before onCreateView and again after onDestroyView; the !! uses in onViewCreated depend
     * on onCreateView having set it.
     */
    var binding: ListScreenBinding? = null
    private var ticketState: TicketState? = TicketState.AVAILABLE
    var pendingId = ""
    var userId = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558573, container, false)
        // Each required child view is looked up; the id of the first missing one is reported
        var missingId = 2131361934
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361934) as Button?
        if (button != null) {
            val root = view as ConstraintLayout
            missingId = 2131362128
            val contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362128) as ConstraintLayout?
            if (contentLayout != null) {
                missingId = 2131362135
                val emptyLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362135) as ConstraintLayout?
                if (emptyLayout != null) {
                    missingId = 2131362428
                    // This image view is only checked for presence and is not passed into the
                    // binding.
                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362428) as ImageView? != null) {
                        missingId = 2131362785
                        val list = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362785) as RecyclerView?
                        if (list != null) {
                            missingId = 2131362829
                            val loadingView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131362829)
                            if (loadingView != null) {
                                // The loading child is bound on its own and nested in the outer
                                // binding as its loading field.
                                val loading = ListScreenBinding.bind(loadingView)
                                missingId = 2131362971
                                val swipeRefresh =
                                    androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362971) as SwipeRefreshLayout?
                                if (swipeRefresh != null) {
                                    binding = ListScreenBinding(
                                        root, button, contentLayout, emptyLayout, list, loading, swipeRefresh, 1
                                    )
                                    // appConfig is set to an ActivityModule for this context
                                    // before withDefaults is called, so the component is obtained
                                    // after that configuration.
                                    val appModule = AppModule()
                                    appModule.appConfig = ActivityModule(context, false)
                                    val component = appModule.withDefaults()
                                    appPreferenceHelper = component.provideStorage()
                                    val presenter: TicketPresenter = component.provideAccountInteractor()
                                    ticketPresenter = presenter

                                    bikeStationPresenter = component.provideReceiptInteractor()
                                    // ticketPresenter receives the hosting activity while
                                    // bikeStationPresenter gets requireContext(); both calls throw
                                    // IllegalStateException if the fragment is not attached.
                                    ticketPresenter.view = this
                                    ticketPresenter.context = requireActivity()
                                    // The view and context are wired after the presenters are
                                    // built, so they reach the presenters that stay in use.
                                    bikeStationPresenter.view = this
                                    bikeStationPresenter.context = requireContext()
                                    // The binding's root is the same view inflated above, cast to
                                    // ConstraintLayout.
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; later callbacks use binding?. or a null check
        // because of this.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen requests the tickets again.
        loadTickets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.actionButton.setOnClickListener(
            ClickListener(
                this,
                18
            )
        )
        (binding!!.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(this)
        recyclerView = binding!!.recyclerView as RecyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring on updates.
        recyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = mLayoutManager
        // The list is cast to ArrayList<Any> for the adapter; generic erasure lets this cast
        // succeed at runtime.
        adapter = ticketList?.let { MixedListAdapter(it as ArrayList<Any>, view.context, appPreferenceHelper, this) }!!
        recyclerView.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultcode: Int, data: Intent?) {}
    override fun onStationsLoaded(response: StationResponse) {}
    override fun onStationDetailsLoaded(response: StationResponse) {
        // The station is saved before the activity starts; ticket and ticketState are the values
        // from the latest showTicket call, passed as Parcelable extras.
        appPreferenceHelper.saveStation(response)
        val intent = Intent(context, ChooseBikeActivity::class.java)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", ticketState as Parcelable)
        intent.putExtra("EXTRA_TICKET_TOKEN", ticket as Parcelable)
        startActivity(intent)
    }

    override fun onTicketsLoaded(response: TicketsResponse) {
        // Only non-null parts of the response overwrite stored values, so a response without
        // tickets leaves the earlier saved tickets, which are then shown again.
        response.response?.tickets?.let { appPreferenceHelper.saveTickets(it) }
        response.response?.user?.let { appPreferenceHelper.saveUser(it) }

        val tickets = appPreferenceHelper.getTickets()
        // Cleared up front so the empty branch below leaves no stale rows on screen.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // Example: three stored tickets hide emptyLayout, show contentLayout and refill the
        // adapter; null or zero tickets do the reverse and leave the adapter empty.
        if (tickets != null && tickets.size > 0) {
            (binding?.emptyLayout as ConstraintLayout?)?.visibility = View.GONE
            (binding?.contentLayout as ConstraintLayout?)?.visibility = View.VISIBLE
            adapter.items.clear()
            adapter.items.addAll(tickets)
            adapter.notifyDataSetChanged()
        } else {
            (binding?.contentLayout as ConstraintLayout?)?.visibility = View.GONE
            (binding?.emptyLayout as ConstraintLayout?)?.visibility = View.VISIBLE
        }
        // binding is read only when the runnable runs, so if the view was destroyed in the
        // meantime it does nothing.
        val refreshList = Runnable { (binding?.swipeRefresh as SwipeRefreshLayout?)?.isRefreshing = false }
        // Two seconds after each load the refresh indicator is stopped; it is posted on every
        // call.
        Handler().postDelayed(refreshList, 2000)
    }

    override fun setLoading(isLoading: Boolean) {
        // Skipped while the fragment is detached or its view is destroyed, because binding is null then.
        if (isAdded && binding != null) {
            if (isLoading) {
                (binding!!.loading as ListScreenBinding).root.visibility = View.VISIBLE
            } else {
                (binding!!.loading as ListScreenBinding).root.visibility = View.GONE
            }
        }
    }

    /**
     * Builds an input-style ErrorDialog with the geozero color on the title and widgets, and a
     * contrast color derived from it on both buttons.
     */
    fun showPaymentDialog() {
        val types = arrayOf("")
        val context = requireContext()
        val errorDialog = ErrorDialog(context)
        errorDialog.message = getString(R.string.error_select_method_payment)
        errorDialog.positiveText = getString(R.string.continuar)
        errorDialog.inputType = 2
        errorDialog.inputCallback = ErrorDialogListener(12, types, this)
        errorDialog.inputHint = ""
        errorDialog.inputPrefill = ""
        errorDialog.inputAllowEmpty = true
        errorDialog.titleColor = ContextCompat.getColor(requireContext(), R.color.geozero)
        errorDialog.titleColorSet = true
        errorDialog.widgetColor = ContextCompat.getColor(requireContext(), R.color.geozero)
        errorDialog.positiveColor =
            ViewUtils.contrastColor(context, ContextCompat.getColor(requireContext(), R.color.geozero))
        errorDialog.positiveColorSet = true
        errorDialog.negativeColor =
            ViewUtils.contrastColor(context, ContextCompat.getColor(requireContext(), R.color.geozero))
        errorDialog.negativeColorSet = true
        errorDialog.negativeText = getString(R.string.cancelar)
        // The dialog is shown only while the fragment is added, and the icon is set only when the
        // drawable resolves.
        if (isAdded) {
            val drawable = ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_taxi_type_modal
            )
            if (drawable != null) {
                errorDialog.icon = drawable
            }
            errorDialog.show()
        }
    }

    fun loadTickets() {
        val user = appPreferenceHelper.getUser()
        // Without a stored user the request carries an empty user id instead of stopping.
        val user_id = user?.globalId ?: ""
        val firebaseToken = appPreferenceHelper.getFirebaseToken()
        val userIp = appPreferenceHelper.getIMEI()
        // An empty user token falls back to the access token; a non-empty one is sent as is.
        val oauth =
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        val ticketsRequest = TicketRequest(userIp, oauth, user_id, firebaseToken)
        try {
            // When offline no request is sent and the message from createErrorMessage goes to
            // onRequestError instead.
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                ticketPresenter.loadTickets(ticketsRequest)
            } else {
                onRequestError(
                    NetworkUtils.createErrorMessage(requireContext())
                )
            }
        } catch (e: Exception) {
            // Any exception from the connectivity check or the presenter call is logged and shown
            // as the createEmptyMessage dialog rather than propagated.
            Log.e("Plataforma", "Error: ", e)
            onRequestError(
                NetworkUtils.createEmptyMessage(
                    requireContext()
                )
            )
        }
    }

    /**
     * Records the ticket and state before branching, so a later onStationDetailsLoaded sees them;
     * AVAILABLE and RESERVED open the payment prompt, RESERVED_CANCEL asks for confirmation, and
     * PROBLEMS_LIST and all other states do nothing.
     */
    override fun showTicket(ticket: Ticket, state: TicketState) {
        ticketState = state
        this.ticket = ticket
        if (ticketState === TicketState.AVAILABLE || ticketState === TicketState.RESERVED) {
            showPaymentDialog()
        } else if (ticketState === TicketState.PROBLEMS_LIST) {
        } else if (ticketState === TicketState.RESERVED_CANCEL) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.parking_finish_title))
            builder.setMessage(getString(R.string.parking_back_message))
            // The yes label sits on the negative button and the no label on the positive button,
            // each with its own handler.
            builder.setNegativeButton(getText(R.string.parking_yes), DialogClickAction(6))
            builder.setPositiveButton(
                getString(R.string.parking_no), DialogClickListener(
                    this,
                    4
                )
            )
            if (isAdded) {
                builder.show()
            }
        }
    }

    override fun onRequestError(message: ErrorMessage) {
        // Throws when no activity is attached, for example if a response comes in after the
        // fragment has been detached.
        val activity = activity ?: throw IllegalArgumentException("The context cannot be null.")
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_error_request
        )
        val errorMessage = message.message.userMessage
        val errorTitle = message.message.userTitle
        ErrorDialog(activity).let { errorDialog ->
            errorDialog.apply {
                setupTitleColor()
                setupWidgetColor()
                this.icon = drawable
                this.message = errorMessage
                // The error's title text labels the positive button; the dialog shows no separate
                // title.
                positiveText = errorTitle
                setupPositiveButton()
                setupNegativeButton()
                cancelable = false
                canceledOnTouchOutside = false
                show()
            }
        }
    }

    /**
     * Builds the same dialog as onRequestError, from the submit error's message and title.
     */
    override fun onSubmitError(message: ErrorMessage) {
        val activity = activity ?: throw IllegalArgumentException("The context cannot be null.")
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_error_request
        )
        val errorMessage = message.message.userMessage
        val errorTitle = message.message.userTitle
        ErrorDialog(activity).let { errorDialog ->
            errorDialog.apply {
                setupTitleColor()
                setupWidgetColor()
                this.icon = drawable
                this.message = errorMessage
                positiveText = errorTitle
                setupPositiveButton()
                setupNegativeButton()
                cancelable = false
                canceledOnTouchOutside = false
                show()
            }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh reuses loadTickets; the refresh indicator is turned off only by the
        // delayed runnable in onTicketsLoaded.
        loadTickets()
    }
}
