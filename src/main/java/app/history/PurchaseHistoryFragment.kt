/*
 * Shows the user's purchase history in an expandable list and lets the toolbar menu filter it by
 * tab. onCreateView sets up the view binding, gets the presenter and preference store from
 * AppModule, sends the history request when the network is up, and observes the activity-scoped
 * HistoryViewModel. A successful result goes to onPurchaseHistoryLoaded, which stores the items,
 * rebuilds the filter submenu from the distinct tab names and calls showHistoryList. The submenu
 * is only filled once onCreateOptionsMenu has stored the menu. Picking a filter entry installs an
 * empty adapter and fills the list again from the stored items.
 */
package app.history

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModelProvider
import app.adapter.PurchaseHistoryAdapter
import app.di.AppModule
import app.dialog.ResponseHandler
import modules.ActivityModule
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.TimerHelper as PlatformUtil
import preferences.AppPreferenceHelper as PreferenceStore
import app.request.ImeiUserTokenFilterParams
import app.runnables.DispatchRunnable
import app.ui.base.BaseActivity
import app.ui.binding.ListScreenBinding
import app.ui.binding.TabbedPagerBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import model.FeatureFlags

/**
 * Gets the HistoryView callbacks from the presenter and the view model. Only the purchase callback
 * acts on its data.
 */
class PurchaseHistoryFragment : BaseFragment(), HistoryView {

    lateinit var presenter: ResponseHandler
    lateinit var main: BaseActivity

    /**
     * A load replaces this field with a new list rather than changing it. The list passed to the
     * adapter in onCreateView is not changed by that assignment.
     */
    var purchaseHistories = ArrayList<PurchaseHistory>()
    val groupedItems = HashMap<String, ArrayList<PurchaseHistory>>()

    lateinit var adapter: PurchaseHistoryAdapter
    lateinit var listView: ExpandableListView
    var displayMetrics: DisplayMetrics? = null
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var historyRequest: ImeiUserTokenFilterParams
    /**
     * Holds the distinct tab names in order of first appearance. Each name's index is its filter
     * menu item id. It stays null until the first load.
     */
    var titles: Array<String>? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so a load that arrives earlier skips building the
     * submenu.
     */
    var menu: Menu? = null

    /**
     * With items, this hides the tabs, shows the list and posts one DispatchRunnable (10, this
     * fragment, the item) per purchase in list order, so three items post three runnables. With no
     * items it shows the tabs instead. It needs binding to be non-null.
     */
    fun showHistoryList() {

        if (purchaseHistories.isNotEmpty()) {

            binding!!.tabs.visibility = View.GONE
            listView.visibility = View.VISIBLE

            for (obj in purchaseHistories) {
                requireActivity().runOnUiThread(
                    DispatchRunnable(10, this, obj)
                )
            }
        } else {
            listView.visibility = View.GONE
            binding!!.tabs.visibility = View.VISIBLE
        }

    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
        // Results that arrive while the fragment is detached are ignored.
        if (isAdded) {
            // At least one of the seven flags must be on for the stored list and menu to be
            // replaced. If all are off, showHistoryList still runs on the previously stored items.
            if (FeatureFlags.isHistoryEnabled() || FeatureFlags.isPurchaseEnabled() ||
                FeatureFlags.isStationEnabled() || FeatureFlags.isFuelEnabled() ||
                FeatureFlags.isParkingEnabled() || FeatureFlags.isTicketEnabled() ||
                FeatureFlags.isWalletEnabled()
            ) {

                // A null response or list keeps the earlier items and menu.
                response.response?.purchaseHistories?.let { purchaseHistoryList ->
                    purchaseHistories = purchaseHistoryList
                    val categories = ArrayList<String>()
                    for (obj in purchaseHistories) {
                        categories.add(obj.tab.orEmpty())
                    }

                    // For example, tabs Fuel, Parking, Fuel give titles Fuel and Parking, with
                    // menu ids 0 and 1. A null tab becomes an empty title.
                    titles = categories.distinct().toTypedArray()

                    // The "all" entry uses id -1 so it cannot clash with the tab entries, whose
                    // ids start at 0. Earlier items are removed before each load appends them.
                    menu?.findItem(R.id.filterGroup)?.subMenu?.clear()
                    menu?.findItem(R.id.filterGroup)?.subMenu?.add(
                        0,
                        -1,
                        0,
                        context?.getString(R.string.all)
                    )

                    // Each tab's index is used as its menu item id
                    for (i in titles!!.indices) {
                        menu?.findItem(R.id.filterGroup)?.subMenu?.add(
                            0,
                            i,
                            0,
                            titles!![i]
                        )
                    }
                    menu?.let {
                        // Runs after the submenu is rebuilt so the menu reflects the new entries.
                        super.onPrepareOptionsMenu(it)
                    }
                }
            }
            showHistoryList()
        }
    }

    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
    }

    override fun onHistoryLoaded(historyResponse: HistoryResponse) {}

    /**
     * Set in onCreateView and cleared in onDestroyView. The !! uses throw if they run outside that
     * window.
     */
    var binding: TabbedPagerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu would not be called and menu would stay null.
        setHasOptionsMenu(true)
    }

    override fun setLoading(isLoading: Boolean) {
        if (isAdded) {
            if (isLoading) {
                (binding!!.pager as ListScreenBinding).scrollView.visibility = View.VISIBLE
            } else {
                (binding!!.pager as ListScreenBinding).scrollView.visibility = View.GONE
            }
        }
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_filter, menu)
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TabbedPagerBinding.inflate(inflater, container, false)
        this.binding = binding

        val activity = activity
        // main is assigned only for these two host types. Under any other host it stays
        // uninitialized, and the home action would throw.
        when (activity) {
            is MainActivity -> {
                main = activity
            }
            is HistoricoCompraActivity -> {
                main = activity
            }
        }

        listView = this.binding!!.list
        displayMetrics = DisplayMetrics()
        // Places the group indicator between 90 dp and 10 dp from the right edge. On a 1080 px
        // screen at density 2, (180.5).toInt() gives 180 and (20.5).toInt() gives 20, so the
        // bounds are 900 to 1060.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics?.let {
            val widthPixels = it.widthPixels
            listView.setIndicatorBounds(
                widthPixels - (90.0f * resources.displayMetrics.density + 0.5f).toInt(),
                widthPixels - (10.0f * resources.displayMetrics.density + 0.5f).toInt()
            )
        }

        val module = AppModule()
        module.appConfig = ActivityModule(context, false)
        val component = module.withDefaults()
        appPreferenceHelper = component.provideStorage()
        val historyPresenter = component.provideTripHistory()
        // The view and context must be set on the presenter before the request below is sent.
        presenter = historyPresenter

        historyPresenter.view = this
        presenter.context = requireContext()

        @Suppress("UNCHECKED_CAST")
        adapter = PurchaseHistoryAdapter(requireActivity(), purchaseHistories as ArrayList<Any>, groupedItems as HashMap<Any, Any>)
        listView.setAdapter(adapter)

        val globalId: String = appPreferenceHelper.getUser()?.globalId ?: ""
        historyRequest = ImeiUserTokenFilterParams(
            appPreferenceHelper.getIMEI(),
            if (appPreferenceHelper.getUserToken() == "") {
                appPreferenceHelper.getAccessToken()
            } else {
                //A variavel não está vazia, token do usuário.
                appPreferenceHelper.getUserToken()
            },
            globalId,
            "0"
        )

        // Any exception from the network check or the request is logged and reported with the
        // empty-message dialog.
        try {
            if (PlatformUtil.isNetworkConnected(requireContext())) {
                presenter.requestHistoryByDay(historyRequest)
            } else {
                showError(PlatformUtil.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PlatformUtil.createEmptyMessage(requireContext()))
        }

        // The view model is scoped to the activity, so its results are shared. Observing with
        // viewLifecycleOwner stops delivery once this view is destroyed.
        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
            .historyLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is MutableResult.Error -> {
                        listView.visibility = View.GONE
                        showError(it.error)
                        setLoading(false)
                    }
                    is MutableResult.Loading -> setLoading(true)
                    is MutableResult.Success -> {
                        val response = it.data
                        if (response != null) {
                            // A success with a null value hides the list and shows the empty
                            // message. A success with null data only ends the loading state.
                            if (response.value != null) {
                                onPurchaseHistoryLoaded(response.value!!)
                            } else {
                                listView.visibility = View.GONE
                                showError(PlatformUtil.createEmptyMessage(requireContext()))
                            }
                        }
                        setLoading(false)
                    }
                }
            }

        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so it is not held after the view is gone.
        binding = null
    }

    /**
     * Returns true for every item, so every selection counts as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                // The home action finishes whichever host activity was stored in main.
                if (main is MainActivity) {
                    (main as MainActivity).finish()
                } else {
                    (main as HistoricoCompraActivity).finish()
                }
            }

            R.id.filterGroup -> {
                // The group item only opens its submenu and does no filtering.
                return true
            }
            else -> {
                // Swapping in a fresh empty adapter clears the list before the chosen items are
                // posted again.
                adapter = PurchaseHistoryAdapter(
                    requireActivity(),
                    ArrayList(),
                    HashMap()
                )
                listView.setAdapter(adapter)
                // The "all" entry's id, -1, shows every stored item.
                if (item.itemId == -1) {
                    showHistoryList()
                } else {
                    val purchaseHistories = ArrayList<PurchaseHistory>()
                    for (obj in this.purchaseHistories) {
                        // Filters by the item's title rather than its id. The title Fuel keeps
                        // only items whose tab is Fuel, and an empty title matches items whose tab
                        // is null.
                        if (obj.tab.orEmpty() == item.title?.toString()) {
                            purchaseHistories.add(obj)
                        }
                    }

                    if (purchaseHistories.isNotEmpty()) {
                        binding!!.tabs.visibility = View.GONE
                        listView.visibility = View.VISIBLE
                        for (obj in purchaseHistories) {
                            requireActivity().runOnUiThread(
                                DispatchRunnable(10, this, obj)
                            )
                        }
                    } else {
                        listView.visibility = View.GONE
                        binding!!.tabs.visibility = View.VISIBLE
                    }
                }
            }
        }
        return true
    }
}
