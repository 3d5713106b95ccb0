/*
 * Shows the user's usage history in a RecyclerView and fetches it again for a chosen period.
 * onCreateView builds the preference store and a presenter that reports back to this fragment as
 * its HistoryView, and onViewCreated installs the adapter. onResume and the period menu items both
 * call loadHistory, which needs that adapter because it clears adapter.items before sending the
 * request through the presenter. The presenter's callbacks store the result in historyList, and
 * updateListVisibility copies it into the adapter or shows the empty header. selectedPeriod
 * carries over between resumes and is also passed to the detail screen.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.ui.binding.ListScreenBinding
import app.adapter.MultiViewAdapter
import app.ui.callbacks.BaseFragment
import app.dialog.ResponseHandler
import modules.ActivityModule
import app.di.AppModule
import app.listener.OnItemSelectListener
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.request.ImeiUserTokenFilterParamsC
import app.ui.binding.SearchListBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import enums.NoticeType

class HistoryFragment2 : BaseFragment(), OnItemSelectListener, HistoryView {

    private lateinit var preferenceHelper: PreferenceStore
    private lateinit var presenter: ResponseHandler
    private lateinit var adapter: MultiViewAdapter
    private lateinit var mainActivity: TabHistoryActivity

    /**
     * Holds the last loaded result; when it is null or empty, updateListVisibility shows the
     * header instead of the list.
     */
    private var historyList: ArrayList<UsageHistory>? = ArrayList()
    private var historyRequest: ImeiUserTokenFilterParamsC? = null
    private var selectedPeriod: String = "30" // Default filter
    private var viewModel: HistoryViewModel? = null

    private var binding: SearchListBinding? = null

    /**
     * Period values sent in the request; the action_all menu item maps to filterAll, "0".
     */
    private val filterOne = "1"
    private val filterTen = "10"
    private val filterThirty = "30"
    private val filterSixty = "60"
    private val filterAll = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewRoot = inflater.inflate(R.layout.history_fragment_glass, container, false)
        binding = SearchListBinding.bind(viewRoot)

        this.mainActivity = activity as TabHistoryActivity

        // preferenceHelper and presenter are lateinit, so they must be set here before onResume
        // calls loadHistory, which reads both.
        AppModule().apply {
            appConfig = ActivityModule(this@HistoryFragment2.context, false)
        }.withDefaults().apply {
            this@HistoryFragment2.preferenceHelper = provideStorage()
            // Only this trip-history presenter is kept, and it reports back to this fragment
            // through view.
            this@HistoryFragment2.presenter = provideTripHistory().apply {
                view = this@HistoryFragment2
            }
        }
        presenter.context = requireActivity()
        // The view model is scoped to the activity, so the response published in onHistoryLoaded
        // is shared with other fragments of TabHistoryActivity.
        viewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        // The title is the screen-language entry whose name equals NoticeType.BUTTON_USE_HISTORY;
        // if there is no list or no match, the title becomes null.
        this.mainActivity.title = preferenceHelper.getScreenLanguages()
            ?.firstOrNull { it?.name == NoticeType.BUTTON_USE_HISTORY.name }
            ?.title

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is destroyed; updateListVisibility returns early while it is null.
        this.binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the whole activity. A period item stores its filter and falls through to the
        // reload, and any other item is consumed without reloading.
        when (item.itemId) {
            android.R.id.home -> {
                mainActivity.finish()
                return true
            }

            R.id.action_one_date -> selectedPeriod = filterOne
            R.id.action_ten -> selectedPeriod = filterTen
            R.id.action_thirty -> selectedPeriod = filterThirty
            R.id.action_sixty -> selectedPeriod = filterSixty
            R.id.action_all -> selectedPeriod = filterAll
            else -> return true
        }

        loadHistory(selectedPeriod)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.binding!!.list as RecyclerView).itemAnimator = DefaultItemAnimator()
        (this.binding!!.list as RecyclerView).setHasFixedSize(true)
        (this.binding!!.list as RecyclerView).layoutManager = LinearLayoutManager(activity)

        val list = arrayListOf<Any>()
        // The adapter starts empty; updateListVisibility fills it later.
        adapter = MultiViewAdapter(list, view.context, this, 0)
        (binding!!.list as RecyclerView).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the detail screen, with the last
        // selected period.
        loadHistory(selectedPeriod)
    }

    fun loadHistory(period: String) {
        // Clears the rows of the previous period before the request, so they are not shown while
        // the new data loads.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        selectedPeriod = period
        // The user token is sent unless it equals the empty string, in which case the access token
        // takes its place; a missing user sends an empty globalId.
        historyRequest = ImeiUserTokenFilterParamsC(
            preferenceHelper.getIMEI(),
            if (preferenceHelper.getUserToken() == "")
                preferenceHelper.getAccessToken()
            else
                preferenceHelper.getUserToken(),
            preferenceHelper.getUser()?.globalId.orEmpty(),
            selectedPeriod
        )
        try {
            requireContext().let {
                // With no connection, no request is made and the TimerHelper error message is
                // shown instead.
                if (TimerHelper.isNetworkConnected(it)) {
                    presenter.requestHistoryByMonth(historyRequest!!)
                } else {
                    showError(TimerHelper.createErrorMessage(it))
                }
            }
        }catch (e: Exception) {
            // Any exception from building or sending the request is logged and reported with the
            // empty-result message.
            Log.e("Plataforma", "Error: ", e)
            requireContext().let {
                showError(TimerHelper.createEmptyMessage(it))
            }
        }
    }

    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
        // historyList is replaced only when the response body is present; otherwise the previous
        // list is shown again. The footer is cleared when the body is null, because setting a
        // TextView's text to null leaves it empty.
        if (stationHistoryResponse.response != null)
            historyList = stationHistoryResponse.response?.usageHistory
        updateListVisibility()
        (binding?.searchField as TextView?)?.text = stationHistoryResponse.response?.footerText
    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
    }

    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
        // The !! throws NullPointerException when the response or its usageHistory is missing.
        historyList = historyResponse.response?.usageHistory!!
        val sharedPreferences = preferenceHelper.prefs
        // The whole response is cached as JSON under PREF_KEY_HISTORY with an asynchronous
        // apply(), then published to the shared view model before the list refreshes.
        sharedPreferences.edit().apply {
            putString("PREF_KEY_HISTORY", preferenceHelper.gson.toJson(historyResponse))
            apply()
        }
        this.viewModel?.historyData?.value = historyResponse
        updateListVisibility()
    }

    override fun setLoading(force: Boolean) {
        // true shows the loading view and needs a live binding; false hides it, but only while the
        // fragment is attached.
        if (force) {
            (binding!!.toolbar as ListScreenBinding).scrollView.visibility = View.VISIBLE
            return
        }
        if (!isAdded) return
        (binding?.toolbar as ListScreenBinding?)?.scrollView?.visibility = View.GONE
    }

    override fun showError(error: ErrorMessage) {
        // Dialogs are skipped while the fragment is detached, because requireActivity would throw.
        if (isAdded) AppUtils.createOkDialogDefault(requireActivity(), error).show()
    }

    override fun onItemClick(view: View?, dataObject: Any?) {
        // Each row carries a UsageHistory, which goes to DetailHistoricBikeActivity as an extra
        // together with the current period.
        val history = dataObject as UsageHistory
        val intent = Intent(getActivity(), DetailHistoricBikeActivity::class.java)
        intent.putExtra(IntentExtras.USAGE_HISTORY, history)
        intent.putExtra(IntentExtras.PERIOD, selectedPeriod)
        startActivity(intent)
    }

    /**
     * With entries, this hides the header and replaces the adapter contents. With none, it hides
     * the list and shows the header, so an empty usageHistory leaves the adapter as loadHistory
     * cleared it.
     */
    fun updateListVisibility() {
        if (binding == null) return
        if (!historyList.isNullOrEmpty()) {
            binding!!.header.visibility = View.GONE
            (binding!!.list as RecyclerView).visibility = View.VISIBLE
            historyList?.let { newList ->
                adapter.items.apply {
                    clear()
                    // The cast is unchecked and erased at runtime, so the UsageHistory objects are
                    // added as they are.
                    addAll(newList as Collection<Nothing>)
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            (binding!!.list as RecyclerView).visibility = View.GONE
            binding!!.header.visibility = View.VISIBLE
        }
    }
}
