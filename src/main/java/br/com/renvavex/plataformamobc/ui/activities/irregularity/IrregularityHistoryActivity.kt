/*
 * Shows the signed-in user's irregularity history. On creation it wires a presenter from
 * AppModule, with this activity as both its context and its view, titles the toolbar from stored
 * screen texts and requests the history. The presenter answers through the IrregularityView
 * callbacks: onIrregularityHistoryResponse fills the list or shows the empty state, and showError
 * opens an OK dialog. Pull-to-refresh on the empty view runs loadHistory again, and tapping a list
 * item opens IrregularityHistoryDetailActivity with that item. The lateinit appPreferenceHelper
 * and presenter are set in onCreate before loadHistory first runs.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.dialog.TaskRunner

import app.adapter.SpacingItemDecoration
import app.adapter.MultiViewAdapter

import app.navigation.NavigationHelper

import preferences.AppPreferenceHelper as PreferenceStore

import app.ui.binding.ActivityIrregularityHistoryBinding

import app.di.AppModule

import modules.ActivityModule

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import adapters.CancelListener

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.fingerprint.RequestPresenter

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse

import app.auth.SessionParams
import app.ui.base.BaseActivity
import app.parking.AppUtils
import app.parking.TimerHelper
import irregularity.IrregularityView

import enums.NoticeType

/**
 * Acts as the presenter's view, as the refresh listener of the empty view and as the listener
 * handed to the list adapter.
 */
class IrregularityHistoryActivity : BaseActivity(), IrregularityView, OnRefreshListener, CancelListener {

    lateinit var binding: ActivityIrregularityHistoryBinding
    lateinit var presenter: RequestPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Kept so the title can be replaced once the history arrives; it stays null until onCreate
     * sets up the toolbar.
     */
    var toolbar: ActionBar? = null
    /**
     * Stored texts for this screen; their title is the fallback when the response carries no
     * screen title.
     */
    var screenLanguages: ScreenLanguages? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIrregularityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val coreComponent = AppModule().also {
            it.appConfig = ActivityModule(this, false)
        }.withDefaults()

        appPreferenceHelper = coreComponent.provideStorage()
        // The provided presenter is replaced right after by the component's own instance
        presenter = coreComponent.provideIrregularityInteractor()
        presenter = coreComponent.provideIrregularityInteractor()
        // The presenter reports back through this view, so both fields are set before loadHistory
        // sends the first request.
        presenter.context = this
        presenter.view = this
        binding.emptyView.setOnRefreshListener(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Screen texts stored for the irregularity history button
        screenLanguages = AppUtils.findScreenLanguage(
            appPreferenceHelper,
            NoticeType.BUTTON_IRREGULARITY_HISTORY
        )

        // Falls back to the string resource when there is no stored text or its title is null.
        val titleToolbar = screenLanguages?.title ?: getString(R.string.irregularity_history_toolbar_title)
        toolbar = NavigationHelper.setupToolbar(this, titleToolbar)

        loadHistory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds session credentials from stored preferences, then either sends the history request or
     * shows an error. It runs on create and on each refresh.
     */
    fun loadHistory() {
        val tokenGlobalId = appPreferenceHelper.let { appPreferences ->
            val globalId = appPreferences.getUser()?.globalId ?: ""

            // The access token is used only when userToken is exactly the empty string.
            val token = if (appPreferences.getUserToken() == "") {
                appPreferences.getAccessToken()
            } else {
                appPreferences.getUserToken()
            }

            SessionParams(token, globalId)
        }

        // A throw from the connectivity check or from the send is turned into an empty-message
        // error. The screen then goes through showError, the same path as a failed request.
        try {
            // With no network the request is not sent, and the message from
            // TimerHelper.createErrorMessage is shown instead.
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.getIrregularityHistory(tokenGlobalId)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {
    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {
        // Posts a TaskRunner for this activity to run two seconds later. showError schedules the
        // same runner, so it runs after a success or a failure.
        Handler().postDelayed(TaskRunner(this, 24), 2000)

        // A null or empty screenTitle keeps the stored screen text title, which may itself be
        // null.
        toolbar?.title = (
            if (response.data?.screenTitle.isNullOrEmpty()) {
                screenLanguages?.title
            } else {
                response.data?.screenTitle
            }
        )

        // Null data or a null hasIrregularity counts as no irregularities, so the refresh view is
        // shown.
        if (response.data?.hasIrregularity == true) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE

            // When the list is null the content layout is still made visible, but the RecyclerView
            // gets no adapter.
            response.data?.irregularitiesList?.let {
                // The items are copied into an ArrayList<Any> for the multi-view adapter, and this
                // activity is passed as the listener for item events.
                val adapter = MultiViewAdapter(this, ArrayList<Any>(it), this)
                binding.title?.adapter = adapter
                binding.title?.addItemDecoration(SpacingItemDecoration(8))
                binding.title?.itemAnimator = DefaultItemAnimator()
                binding.title?.setHasFixedSize(true)
                binding.title?.layoutManager = LinearLayoutManager(this)
            }

        } else {
            binding.contentLayout?.visibility = View.GONE
            binding.refresh?.visibility = View.VISIBLE
        }
    }

    override fun showError(error: ErrorMessage) {
        Handler().postDelayed(TaskRunner(this, 24), 2000)

        // Touches on the window are re-enabled before the dialog is built.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = AppUtils.createOkDialogDefault(this, message = error)
        // The dialog is shown only while the activity has window focus; an error that arrives
        // without focus shows nothing.
        if (hasWindowFocus()) dialog.show()
    }

    /**
     * Loading is shown by toggling the scroll view inside the included items layout.
     */
    override fun showLoading(visible: Boolean) {
        if (visible)
            binding.items.scrollView.visibility = View.VISIBLE
        else
            binding.items.scrollView.visibility = View.GONE
    }

    /**
     * Called by the empty view's swipe gesture; it takes the same request path as onCreate.
     */
    override fun onRefresh() {
        loadHistory()
    }

    /** A past irregularity of the list opens its details. */
    override fun onIrregularityClick(irregularity: br.com.renvavex.plataformamobc.data.models.IrregularityHistory) {
        val intent = android.content.Intent(this, IrregularityHistoryDetailActivity::class.java)
        // The detail screen reads the item back with getParcelable under this same key.
        intent.putExtra("IrregularityHistoryExtra", irregularity)
        startActivity(intent)
    }
}
