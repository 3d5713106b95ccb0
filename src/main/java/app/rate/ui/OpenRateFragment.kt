/*
 * Shows the user's open rates in a swipe-to-refresh list and opens the purchase screen for a
 * tapped rate. onCreateView builds the preference store and the rate presenter and registers this
 * fragment as the presenter's view. onViewCreated wires the list, and each onResume or swipe calls
 * loadRates. When the presenter reports results, onOpenRateLoaded fills the adapter, showLoading
 * toggles a progress area, and the two error methods show a non-cancelable dialog. Every view
 * access goes through binding, which exists only between onCreateView and onDestroyView.
 */
package app.rate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MultiViewAdapter
import app.adapters.RateClickListener as PaymentSelectionListener
import app.di.AppModule
import app.fingerprint.RequestPresenter
import app.maps.stub.ImageTintUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.runnables.ClickListener
import app.ui.binding.LayoutBinding5
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import params.DeviceParams
import modules.ActivityModule
import androidx.core.content.ContextCompat
import dialogs.ErrorDialog
import app.extensions.createEmptyMessage
import app.extensions.createErrorMessage
import app.extensions.isNetworkConnected

/**
 * Fragmento que lista os itens de OpenRateResponse e permite atualizar a lista com swipe.
 *
 */
class OpenRateFragment : BaseFragment(), PaymentSelectionListener, RateView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! accesses below assume a live view,
     * while onRefreshingChanged uses safe calls and so does nothing after the view is gone.
     */
    private var binding: LayoutBinding5? = null

    /**
     * Handed to MultiViewAdapter when it is built; later updates go through adapter.items.
     */
    private val items = ArrayList<Any>()

    private lateinit var adapter: MultiViewAdapter
    private lateinit var recyclerView: RecyclerView

    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var ratePresenter: RequestPresenter

    /**
     * Read-only view of the store so callers cannot replace it; it is valid only after
     * onCreateView has run.
     */
    val preferenceHelper: PreferenceStore
        get() = appPreferenceHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.layout_list, container, false)
        binding = LayoutBinding5.bind(view)

        // ActivityModule is built from the fragment's context, and withDefaults() is applied
        // before any provider is read.
        val module = AppModule().apply {
            appConfig = ActivityModule(context, false)
        }.withDefaults()

        appPreferenceHelper = module.provideStorage()
        ratePresenter = ImageTintUtils.createRequestPresenter(module.clientFive)

        // ratePresenter is set up here, before onResume can call loadRates: attachView registers
        // this fragment for its callbacks, and context gives it a Context.
        ratePresenter = module.provideSettingsInteractor()
        ratePresenter.attachView(this)
        ratePresenter.context = requireContext()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every resume, so returning from ConfirmBuyActivity or another screen reloads the
     * list.
     */
    override fun onResume() {
        super.onResume()
        loadRates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.actionButton.setOnClickListener(ClickListener(this, 17))
        binding!!.swipeRefresh.setOnRefreshListener(this)

        recyclerView = binding!!.recyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives this fragment as its listener, so row taps arrive in
        // onOpenRateClick.
        adapter = MultiViewAdapter(items, view.context, this)
        recyclerView.adapter = adapter
    }

    override fun onRateLoaded(response: RateResponse) {
    }

    /** A tapped open rate is paid on the purchase screen, which reads it from the intent. */
    override fun onOpenRateClick(position: Int, openRate: OpenRate) {
        val intent = Intent(requireContext(), ConfirmBuyActivity::class.java)
        intent.putExtra(IntentExtras.OPEN_RATE, openRate)
        startActivity(intent)
    }

    /**
     * The response is serialized with the store's Gson and saved. The list is then built from a
     * new object parsed back from that saved JSON, so the screen shows exactly what was stored.
     */
    override fun onOpenRateLoaded(response: OpenRateResponse) {
        val open = preferenceHelper.gson.toJson(response)
        preferenceHelper.openRateResponse = open

        val active: OpenRateResponse = preferenceHelper.gson.fromJson(preferenceHelper.openRateResponse, OpenRateResponse::class.java)

        // If response.response is null the block is skipped, and the list and layouts stay as they
        // were.
        active.response?.apply {

            // Clears and notifies before checking the count, so an empty result leaves no rows
            // from the previous load.
            adapter.items.clear()
            adapter.notifyDataSetChanged()

            // Example: three open rates hide the empty layout and show three rows; zero rates show
            // the empty layout instead.
            if (openRates.size > 0) {
                binding!!.emptyLayout.visibility = View.GONE
                binding!!.contentLayout.visibility = View.VISIBLE

                // Copied into a MutableList<Any> because the adapter holds mixed item types.
                val list: MutableList<Any> = ArrayList(openRates)
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            } else {
                binding!!.contentLayout.visibility = View.GONE
                binding!!.emptyLayout.visibility = View.VISIBLE
            }

        }
    }

    override fun showLoading(loading: Boolean) {
        // Skipped while the fragment is not attached, so a late callback does not touch the views.
        if (!isAdded) return
        binding!!.innerBinding.scrollView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Throws IllegalArgumentException if the fragment has no activity. It also requires
     * error.message to be non-null, because its userTitle and userMessage are read with !!.
     */
    override fun showError(error: ErrorMessage) {
        val context: Context? = activity
        context ?: throw IllegalArgumentException("The context cannot be null.")

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.alert)

        val title: String? = error.message!!.userTitle
        val message: String? = error.message!!.userMessage

        val builder = ErrorDialog(context)
        builder.setupTitleColor()
        builder.setupWidgetColor()

        builder.icon = icon
        builder.title = title
        builder.message = message
        builder.setupOkButton()
        builder.setupPositiveButton()
        // The dialog is marked non-cancelable and is not cancelled by an outside touch, so the
        // user has to use its buttons.
        builder.cancelable = false
        builder.canceledOnTouchOutside = false
        builder.show()
    }

    /**
     * Builds the same dialog as showError, with the same preconditions on the activity and
     * error.message.
     */
    override fun showErrorDialog(error: ErrorMessage) {
        val context: Context? = activity
        context ?: throw IllegalArgumentException("The context cannot be null.")

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.alert)

        val title: String? = error.message!!.userTitle
        val message: String? = error.message!!.userMessage

        val builder = ErrorDialog(context)

        builder.setupTitleColor()
        builder.setupWidgetColor()

        builder.icon = icon
        builder.title = title
        builder.message = message
        builder.setupOkButton()
        builder.setupPositiveButton()

        builder.cancelable = false
        builder.canceledOnTouchOutside = false

        builder.show()
    }

    override fun onRefreshingChanged(refreshing: Boolean) {
        binding?.swipeRefresh?.isRefreshing = refreshing
    }

    /**
     * Called by SwipeRefreshLayout on a pull gesture; it runs the same load as onResume.
     */
    override fun onRefresh() {
        loadRates()
    }

    private fun loadRates() {
        // With no stored user, globalId falls back to an empty value.
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        // The user token is preferred, and the access token is used only when the user token
        // equals "".
        val token = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        val params = DeviceParams(userToken = token, globalId = globalId)

        try {
            // Without a connection no request is sent and an error dialog built by
            // createErrorMessage is shown instead.
            if (requireContext().isNetworkConnected()) {
                ratePresenter.loadRateDetails(params)
            } else {
                showError(requireContext().createErrorMessage())
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            context?.let { showError(it.createEmptyMessage()) }
        }
    }

}
