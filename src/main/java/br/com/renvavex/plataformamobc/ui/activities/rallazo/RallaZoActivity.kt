/*
 * An Android screen where the user types or scans a code and submits it, with device, user,
 * location and token data, through a presenter. onCreate inflates the layout, gets preferences and
 * the data repository, and wires two presenters: one that applies the code and one that renews a
 * session. Sending disables the button and hides the keyboard, and showError enables it again.
 * When a session is granted, sendSessionData resends the last stored request through onRetry, so
 * sendRallaZo must have built that request first.
 */
package br.com.renvavex.plataformamobc.ui.activities.rallazo

import views.ViewUtils
import modules.ActivityModule
import injection.ActivityUtils
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.di.AppModule
import app.fingerprint.RequestPresenter
import app.navigation.FormTextWatcher
import app.parking.IntentExtras
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.rallazo.RallaZoClickListener
import app.rallazo.RallaZoView
import app.ui.base.BaseActivity
import app.ui.binding.CardItemBinding
import api.request.CodeParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import cards.CardView2
import enums.NoticeType
import io.reactivex.disposables.CompositeDisposable
import interactors.RequestInteractor
import dialogs.ErrorDialog
import runnables.ShowErrorRunnable

class RallaZoActivity : BaseActivity(), CardView2, RallaZoView {
    private lateinit var presenterSession: RequestPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var binding: CardItemBinding

    /**
     * Read only in onCreate to set the send button's starting state, so false starts it disabled.
     */
    var sendEnabled = false

    lateinit var presenter: RequestPresenter

    private var model: ErrorDialog? = null

    /**
     * Holds the last built parameters so onRetry can resend them; reading it before the first
     * sendRallaZo throws, because it is lateinit.
     */
    lateinit var request: CodeParams


    fun sendRallaZo(code: String) {
        // The button stays disabled until showError enables it again.
        ViewUtils.setButtonEnabled((binding.rightButton as MaterialButton), false)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.labelText.windowToken,
            0
        )

        // An empty user token falls back to the access token: getUserToken() returning "" sends
        // getAccessToken() instead.
        val userToken =
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        // globalid becomes "" when there is no user or no globalId, while a null defaultLocation
        // puts the literal text "null" into latitude and longitude through the string templates.
        request = CodeParams(
            mapOf(
                "code" to code,
                "imei" to appPreferenceHelper.getIMEI(),
                "globalid" to (appPreferenceHelper.getUser()?.globalId
                    ?: ""),
                "latitude" to "${PlataformaMobcApplication.defaultLocation?.latitude}",
                "longitude" to "${PlataformaMobcApplication.defaultLocation?.longitude}",
                "userToken" to userToken
            )
        )
        // Any exception from the connectivity check or the presenter call is logged and shown as
        // the empty-message error instead of propagating.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.applyRallaZo(request)
            } else {
                // When offline, the presenter is never called.
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    override fun onRetry(retry: Boolean) {
        presenter.applyRallaZo(request)
    }

    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled((binding.rightButton as MaterialButton), true)
        // Posted with runOnUiThread so the error is shown on the main thread whatever thread calls
        // this.
        runOnUiThread(
            ShowErrorRunnable(
                21,
                this,
                error
            )
        )
    }

    override fun showLoading(fetch: Boolean) {
        // While loading, the spinner replaces the button label; afterwards the label is restored
        // from resources.
        if (fetch) {
            binding.spinnerView.visibility = View.VISIBLE
            (binding.rightButton as MaterialButton).text = ""
        } else {
            binding.spinnerView.visibility = View.GONE
            (binding.rightButton as MaterialButton).text = getString(R.string.main_promotionall_code)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a JOURNEYSCREEN result with RESULT_OK and a non-null "qrcode" extra triggers a
        // send; other request codes go to the base class.
        if (requestCode == IntentExtras.JOURNEYSCREEN) {
            if (resultCode == Activity.RESULT_OK) {
                data?.getStringExtra("qrcode")?.let { qrcode ->
                    sendRallaZo(qrcode)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardItemBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val injector = AppModule()
        injector.appConfig = ActivityModule(this, false)
        val application = injector.withDefaults()

        presenterSession = ActivityUtils.createSessionPresenter(application.dataRepository)
        appPreferenceHelper = application.provideStorage()
        // This presenter is replaced just below, so later calls reach the one that has an
        // interactor and a view.
        val injectedPresenter = RequestPresenter(20, false)
        injectedPresenter.disposables = CompositeDisposable()
        presenter = injectedPresenter

        // Replace the injected presenter with one bound to its interactor and this view
        val interactor = RequestInteractor(8)
        val rallaZoPresenter = RequestPresenter(20, false)
        rallaZoPresenter.disposables = CompositeDisposable()
        rallaZoPresenter.interactor = interactor
        presenter = rallaZoPresenter
        rallaZoPresenter.view = this
        // Set after the reassignment, so the context goes to rallaZoPresenter.
        presenter.context = this

        // onSessionExpired later asks this presenter for a new session using the IMEI.
        presenterSession.attachView(this)
        presenterSession.context = this

        // The same listener class serves three views, told apart by the integer passed with each
        // one.
        binding.toggleView.setOnClickListener(RallaZoClickListener(this, 0))
        ViewUtils.setButtonEnabled((binding.rightButton as MaterialButton), sendEnabled)

        // Watches the code input as the user edits it.
        binding.labelText.addTextChangedListener(FormTextWatcher(this, 9))

        (binding.rightButton as MaterialButton).setOnClickListener(RallaZoClickListener(this, 1))

        (binding.iconView as TextView).text =
            appPreferenceHelper.getScreenLanguages()
                ?.firstOrNull { it?.name == NoticeType.BUTTON_PROMOTIONALL_CODE.name }?.title

        binding.leftButton.setOnClickListener(RallaZoClickListener(this, 2))
    }

    fun onSessionExpired(throwable: String) {
        presenterSession.requestSession(appPreferenceHelper.getIMEI())
    }

    override fun showProgress(isVisible: Boolean) {
        showLoading(isVisible)
    }

    /** A granted session resends the last code. */
    override fun sendSessionData(granted: Boolean) {
        // onRetry resends the stored request whatever the value of granted.
        onRetry(granted)
    }

    override fun showFailure(message: String) {
        // Starts from the alert template and replaces only its user-facing text with the given
        // message.
        val error = TimerHelper.createAlertMessage()
        error.message.userMessage = message
        showError(error)
    }


    companion object {
        const val DEFAULT_STATE = 0
    }
}
