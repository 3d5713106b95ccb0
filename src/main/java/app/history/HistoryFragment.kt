/*
 * Shows a purchase history in an expandable list and fetches it again for a chosen filter.
 * onCreateView builds the binding, storage and presenter, registers itself as the presenter's
 * view, then starts the first load; loadHistory cannot run earlier, because appPreferenceHelper
 * and presenter are lateinit. The presenter answers through the HistoryView callbacks, which
 * replace historyItems and call refreshList, which posts one DispatchRunnable per item to the UI
 * thread. The options menu either picks a filter or opens a text dialog whose Ok button calls
 * loadHistory through DialogClickListener kind 0.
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
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.adapter.PurchaseHistoryAdapter
import dialogs.ErrorDialog
import app.dialog.ResponseHandler
import modules.ActivityModule
import app.di.AppModule
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.request.ImeiUserTokenFilterParamsB
import app.runnables.DispatchRunnable
import app.ui.base.BaseActivity
import app.ui.binding.ListScreenBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity

class HistoryFragment : BaseFragment(), HistoryView {

    /**
     * Set in onCreateView from the binding; reading it before then throws.
     */
    lateinit var listView: ExpandableListView

    val expandableData: HashMap<String, Any> = HashMap()
    var binding: ListScreenBinding? = null
    var displayMetrics: DisplayMetrics? = null
    lateinit var main: BaseActivity
    lateinit var appPreferenceHelper: PreferenceStore
    var historyItems: ArrayList<PurchaseHistory> = ArrayList()
    lateinit var historyRequest: ImeiUserTokenFilterParamsB
    lateinit var presenter: ResponseHandler
    var errorDialog: ErrorDialog? = null
    lateinit var adapter: PurchaseHistoryAdapter



    override fun showError(error: ErrorMessage) {
        // isAdded guards requireActivity, which throws when the fragment is detached; an error
        // that arrives late shows nothing.
        if (isAdded) {
            errorDialog = AppUtils.createOkDialogDefault(requireActivity(), error)
            errorDialog?.show()
        }
    }

    override fun setLoading(loading: Boolean) {
        // Only valid between onCreateView and onDestroyView; binding is null outside that span and
        // this does nothing.
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
        // Both response and its purchaseHistory must be non-null; if either is null, a
        // NullPointerException is thrown here.
        historyItems = historyResponse.response?.purchaseHistory!!
        refreshList()
    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
        // A null list keeps the previous items, yet the list is still redrawn.
        response.response?.purchaseHistories?.let { historyItems = it }
        refreshList()
    }

    /**
     * Station history results are ignored by this screen.
     */
    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
    }

    fun loadHistory(filter: String) {
        // Without a stored user, the globalId sent is the empty string; an empty user token falls
        // back to the access token.
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        historyRequest = ImeiUserTokenFilterParamsB(
            appPreferenceHelper.getIMEI(),
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
            globalId,
            filter
        )
        // Without a connection, the connection error is shown and the presenter is not called; an
        // exception from the check or the call is logged and shown as the empty message.
        try {
            if (TimerHelper.isNetworkConnected(requireContext())) {
                presenter.requestHistoryByStation(historyRequest)
            } else {
                showError(TimerHelper.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(requireContext()))
        }
    }

    fun refreshList() {
        // Returns early before onCreateView or after onDestroyView, since listView and the empty
        // layout come from the binding.
        if (binding == null) return
        if (historyItems.isNotEmpty()) {
            (binding!!.emptyLayout as View).visibility = View.GONE
            listView.visibility = View.VISIBLE
            // Each item is posted on its own to the UI thread as DispatchRunnable kind 11 with
            // this fragment; the loop itself only schedules them.
            for (history in historyItems) {
                requireActivity().runOnUiThread(DispatchRunnable(11, this, history))
            }
        } else {
            listView.visibility = View.GONE
            (binding!!.emptyLayout as View).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_historic, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.list_screen, container, false)
        // A new AppModule is built each time the view is created, with appConfig set before
        // withDefaults supplies storage and presenter.
        val appContainer = AppModule()
        appContainer.appConfig = ActivityModule(context, false)
        val modules = appContainer.withDefaults()
        this.binding = ListScreenBinding.bindHistory(view)
        this.listView = binding!!.exList
        this.displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics?.apply {
            // Places the group indicator between 90 dp and 10 dp from the right edge, with +0.5f
            // rounding dp to pixels; for example, width 1080 at density 2.0 gives left 1080 - 180
            // = 900 and right 1080 - 20 = 1060.
            listView.setIndicatorBounds(widthPixels - (90 * resources.displayMetrics.density + 0.5f).toInt(), widthPixels - (10 * resources.displayMetrics.density + 0.5f).toInt())
        }
        appPreferenceHelper = modules.provideStorage()
        presenter = modules.provideTripHistory()
        // The view and context are handed to the presenter before the first load, so its callbacks
        // can reach this fragment.
        presenter.view = this
        presenter.context = requireActivity()
        // The first load runs before the adapter exists; the adapter gets the same historyItems
        // list, which onHistoryLoaded later replaces with a new list object.
        loadHistory("10")
        @Suppress("UNCHECKED_CAST")
        adapter = PurchaseHistoryAdapter(requireActivity(), historyItems as ArrayList<Any>, expandableData as HashMap<Any, Any>)
        listView.setAdapter(adapter)
        mainActivityAssign()
        // The title comes from the first screen-language entry named BUTTON_BUY_HISTORY; if there
        // is none, the title is set to null.
        val historyTitle = appPreferenceHelper.getScreenLanguages()
            ?.firstOrNull { it?.name == "BUTTON_BUY_HISTORY" }?.title
        main.title = historyTitle
        val viewModelProvider = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with each new view.
        viewModelProvider.historyData.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        return binding!!.root
    }

    private fun mainActivityAssign() {
        // Any host other than these two activities throws ClassCastException; main is later used
        // for the title and the home button.
        main = if (activity is TabHistoryActivity) activity as TabHistoryActivity else activity as HistoricoPagamentoActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here so the view can be released; setLoading and refreshList skip
        // the view after this.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each filter item reloads with its own filter text, for example menu_all sends "0";
            // every item, handled or not, returns true.
            android.R.id.home -> main.finish()
            R.id.menu_1min -> loadHistory("1")
            R.id.menu_5min -> loadHistory("10")
            R.id.menu_15min -> loadHistory("30")
            R.id.menu_30min -> loadHistory("60")
            R.id.menu_all -> loadHistory("0")
            R.id.menu_custom -> {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.dialog_get_authentication_name, null)
                val editText = view.findViewById<EditText>(R.id.authenticatonCodeTxt)
                (editText?.parent as? ViewGroup)?.removeView(editText)
                val builder = AlertDialog.Builder(
                    requireContext()
                )
                builder.setTitle("Personalizado")
                builder.setView(editText)
                // Ok runs DialogClickListener kind 0, which calls loadHistory only for non-empty
                // text; Cancel just closes the dialog.
                builder.setPositiveButton("Ok", DialogClickListener(0, editText, this))
                builder.setNegativeButton("Cancelar", null)
                val dialog = builder.create()
                dialog.show()
            }
        }
        return true
    }

}
