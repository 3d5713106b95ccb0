/*
 * Shows the user's usage history for a chosen period code and caches the latest result.
 * onCreateView builds the dependencies, attaches both presenters to this fragment and asks for
 * history with code "30". onViewCreated then attaches an adapter to the pager RecyclerView.
 * onHistoryLoaded saves the response to preferences, publishes it to the activity's
 * HistoryViewModel and switches between the pager and the tabs view. The options menu and the
 * custom-date dialog run loadHistory again, and session callbacks re-send the stored request.
 */
package app.history

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding
import app.adapter.ReportListener
import app.di.AppModule
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.parking.TimerHelper
import app.parking.AppUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.request.ImeiUserTokenFilterParamsD
import app.ui.base.BaseActivity
import app.ui.binding.TabbedPagerBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import cards.CardView2
import io.reactivex.Observable
import app.listener.ItemClickListener
import app.dialog.ResponseHandler
import ticket.handlers.StackTraceLogger
import modules.ActivityModule
import injection.ActivityUtils
import app.fingerprint.RequestPresenter

class HistoryFragment3 : BaseFragment(), CardView2, ItemClickListener<Any>, HistoryView {

    /**
     * This is null after onDestroyView, so presenter callbacks that arrive later must check it or
     * isAdded.
     */
    private var binding: TabbedPagerBinding? = null
    private var viewModel: HistoryViewModel? = null
    /**
     * This holds the last request built by loadHistory, even one that was not sent while offline.
     * sendSessionData re-sends it.
     */
    private var historyRequest: ImeiUserTokenFilterParamsD? = null
    private var historyList: ArrayList<UsageHistory> = arrayListOf()
    /**
     * This is assigned in onCreateView only when the host is MainActivity or
     * HistoricoAtivacaoActivity. The home menu item reads it.
     */
    private lateinit var main :BaseActivity
    private lateinit var presenterSession: RequestPresenter
    lateinit var adapter: ReportListener
    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenter: ResponseHandler

    fun getAppPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * onFinal is ignored. Nothing is sent until loadHistory has built a request.
     */
    override fun sendSessionData(onFinal: Boolean) {
        historyRequest?.let { presenter.requestHistoryByYear(it) }
    }

    override fun showError(error: ErrorMessage) {
        // Presenter results can arrive after the fragment is detached, and requireActivity would
        // throw then.
        if (isAdded) {
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    override fun setLoading(loading: Boolean) = showProgress(loading)

    /**
     * Showing reads binding with !!, so it needs a live view. Hiding tolerates a null binding and
     * is skipped once the fragment is detached.
     */
    override fun showProgress(show: Boolean) {
        if (show){
            (binding!!.actionButton as ListScreenBinding).scrollView.visibility = View.VISIBLE
        } else{
            if (isAdded){
                (binding?.actionButton as ListScreenBinding?)?.scrollView?.visibility = View.GONE
            }
        }
    }

    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
        // Update the list of items and cache the response
        historyList = historyResponse.response!!.usageHistory!!
        val preference = getAppPreferenceHelper()
        // The whole response is saved as Gson JSON under PREF_KEY_HISTORY. apply() writes it to
        // disk asynchronously.
        preference.prefs.edit().apply {
            putString("PREF_KEY_HISTORY", preference.gson.toJson(historyResponse))
            apply()
        }
        // The subject is a fixed string, so the else branch runs and the fortaleza menu and
        // adapter path is not reached.
        when ("bikebh") {
            "fortaleza" -> {
                adapter.items.clear()
                adapter.items.addAll(historyList)
                adapter.notifyDataSetChanged()
            }
            else -> {
                // The ViewModel is updated before the binding check, so observers still get data
                // after this view is destroyed.
                if (viewModel != null) {
                    viewModel!!.historyData.value = historyResponse
                }
                if (binding == null) return
                // A non-empty list shows the pager and hides the tabs view, and an empty list does
                // the reverse. With three items, HistoryCallback receives each one in order.
                if (historyList != null && historyList.size > 0) {
                    binding!!.tabs.visibility = View.GONE
                    (binding!!.pager as View).visibility = View.VISIBLE
                    if (historyList != null) {
                        // With no scheduler, fromIterable emits synchronously on this thread, then
                        // completes into DismissCallback. Errors go to StackTraceLogger.
                        Observable.fromIterable(historyList).subscribe(HistoryCallback(this, 0),
                            StackTraceLogger(1), DismissCallback(0))
                    }
                } else {
                    (binding!!.pager as View).visibility = View.GONE
                    binding!!.tabs.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onItemClick(view: View, element: Any) {
        // This method is called when an item is clicked
        val it = element as UsageHistory

        // Open the detail screen for the clicked item
        val bundle = Bundle()
        // The detail screen receives the clicked item as a Parcelable under
        // IntentExtras.USAGE_HISTORY.
        bundle.putParcelable(IntentExtras.USAGE_HISTORY, it)

        startImplicitActivity(bundle, DetailHistoricActivity::class.java)
    }

    /**
     * mode is a period code: the menu sends "0", "1", "10", "30" or "60", and the custom dialog
     * sends its raw text.
     */
    fun loadHistory(mode: String) {
        val preference = getAppPreferenceHelper()
        // With no stored user, the request is built with an empty globalId.
        val globalId = preference.getUser()?.globalId ?: ""
        val imeis = preference.getIMEI()
        // An empty user token falls back to the access token. If getUserToken() returns "", the
        // request uses getAccessToken().
        val token = if (preference.getUserToken() == "") {
            preference.getAccessToken()
        } else {
            preference.getUserToken()
        }
        historyRequest = ImeiUserTokenFilterParamsD(imeis, token, globalId, mode)
        // Offline, only an error dialog is shown. Any exception thrown here is logged and reported
        // with the empty-message error.
        try {
            if (TimerHelper.isNetworkConnected(requireContext())) {
                presenter.requestHistoryByYear(historyRequest!!)
            } else {
                showError(TimerHelper.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(requireContext()))
        }
    }

    override fun onRowSelected(view: View, element: Parcelable) {
        element as UsageHistory
    }

    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called.
        setHasOptionsMenu(true)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The subject is the same fixed string, so menu_history is inflated.
        when ("bikebh") {
            "fortaleza" -> {
                inflater.inflate(R.menu.menu_history_fortaleza, menu)
            }
            else -> {
                inflater.inflate(R.menu.menu_history, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabbedPagerBinding.inflateUsageHistory(inflater, container, false)
        // defaultValue is 0, so ActivityModule receives false.
        val appModule = AppModule().apply {
            appConfig = ActivityModule(context, defaultValue == 1)
        }
        val component = appModule.withDefaults()
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)
        appPreferenceHelper = component.provideStorage()
        presenter = component.provideTripHistory()
        if(activity is MainActivity){
            main = activity as MainActivity
        } else if(activity is HistoricoAtivacaoActivity){
            main = activity as HistoricoAtivacaoActivity
        }
        // The view and context must be set before loadHistory, because the first request goes out
        // at the end of this method.
        presenter.view = this@HistoryFragment3
        presenter.context = requireContext()
        presenterSession.attachView(this@HistoryFragment3)
        presenterSession.context = requireContext()
        // The first load starts before onViewCreated creates the adapter. The branch that runs in
        // onHistoryLoaded does not touch the adapter.
        loadHistory("30")
        // The ViewModel is scoped to the activity, so other fragments of that activity share it
        // and it outlives this view.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view hierarchy is not retained. Late callbacks
        // then see null.
        binding = null
    }

    /**
     * Every item returns true, including unknown ids, which return early without loading.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> main.finish()
            else -> {
                // For example, choosing last week maps to "10" and triggers loadHistory("10").
                val mode = when (item.itemId) {
                    R.id.history_cancel_trip -> "0"
                    R.id.history_ariel_event -> "1"
                    R.id.history_last_week -> "10"
                    R.id.history_last_month -> "30"
                    R.id.history_last_year-> "60"
                    // The dialog returns immediately. Loading happens later, and only if OK is
                    // pressed with non-empty text, which is passed unchanged as the mode.
                    R.id.history_custom_date -> {
                        val inflater = layoutInflater
                        val layout = inflater.inflate(R.layout.dialog_custom_date, null)
                        var textEdit = layout.findViewById<EditText>(R.id.history_editText)!!
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("Personalizado")
                        builder.setView(layout)
                        builder.setPositiveButton("Ok") { dialog, _ ->
                            if(!textEdit.text.isNullOrEmpty()){
                                loadHistory(textEdit.text.toString())
                            }
                        }
                        builder.setNegativeButton("Cancelar", null)
                        val dialog = builder.create()
                        dialog.show()
                        return true
                    }
                    else -> return true
                }
                loadHistory(mode)
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.pager as RecyclerView).itemAnimator = DefaultItemAnimator()
        (binding!!.pager as RecyclerView).setHasFixedSize(true)
        (binding!!.pager as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty and is backed by mHistory. onItemClick receives its clicks
        // through this fragment as listener.
        val mHistory = ArrayList<Any>()
        adapter = ReportListener(
            mHistory,
            view.context,
            this@HistoryFragment3,
            0
        )
        (binding!!.pager as RecyclerView).adapter = adapter
    }

    override fun onStationHistoryLoaded(response: StationHistoryResponse) {
    }

    /**
     * The failure text is ignored. A new session is requested with the stored IMEI, and
     * sendSessionData re-sends historyRequest when the session data arrives.
     */
    override fun showFailure(throwable: String) {
        presenterSession.requestSession(getAppPreferenceHelper().getIMEI())
    }

    companion object {
        /**
         * This is used only in onCreateView, where comparing it with 1 gives false.
         */
        const val defaultValue: Int = 0
    }
}
