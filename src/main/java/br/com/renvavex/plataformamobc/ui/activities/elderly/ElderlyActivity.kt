/*
 * Lets the user submit an elderly code, typed into a text field or scanned by a QR activity, and
 * forwards it to TicketPresenter. Both inputs go through submitElderlyCode, which hides the
 * keyboard and builds ElderlyParams from the code, the stored user data, tokens and location. It
 * then calls the presenter if the network is up and shows an error dialog if not. The presenter
 * reports back through showLoading, showError and resend. Session errors go to RequestPresenter.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.ui.base.BaseActivity
import card.CardView
import component.DaggerActivityComponent
import app.ui.binding.ActivityElderlyBinding
import dialogs.ErrorDialog
import elderly.ElderlyView
import app.parking.AppUtils
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore
import presenter.TicketPresenter
import api.request.ElderlyParams
import app.fingerprint.RequestPresenter
import utils.AppConstants
import app.parking.TimerHelper

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity

import javax.inject.Inject

class ElderlyActivity : BaseActivity(), CardView, ElderlyView {
    @Inject
    lateinit var presenter: TicketPresenter

    lateinit var binding: ActivityElderlyBinding
    /**
     * Set by the text watcher; the button style helper gets its inverse, so the style flag is true
     * while the field is empty.
     */
    var sendEnabled: Boolean = false
    @Inject
    lateinit var presenterSession: RequestPresenter
    var errorDialog: ErrorDialog? = null
    /**
     * Holds the last params built, so resend can send them again without reading the field or
     * location again.
     */
    lateinit var request: ElderlyParams
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityElderlyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the attachView calls below, because reading a lateinit presenter before
        // injection throws.
        DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this, false))
            .build()
            .inject(this)

        presenter.attachView(this)
        presenter.setContext(this)
        presenterSession.attachView(this)
        presenterSession.context = this

        // Flavor-specific logo
        if ("bikebh" == "zaebarbalha") {
            binding.iconView.setImageResource(R.drawable.ic_zaebarbalha)
        }
        binding.toggleView.setOnClickListener { finish() }

        // The field starts empty, so the flag passed here is true, the same value used while
        // nothing is typed.
        AppUtils.setButtonStyle(this, binding.btSend, !sendEnabled)
        binding.tieCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null or empty Editable turns sending off, so clearing the field flips the
                // style back.
                sendEnabled = !s.isNullOrEmpty()
                AppUtils.setButtonStyle(this@ElderlyActivity, binding.btSend, !sendEnabled)
            }
        })
        binding.btSend.setOnClickListener {
            // A null text becomes an empty string, so submitElderlyCode always gets a String.
            submitElderlyCode(binding.tieCode.text?.toString().orEmpty())
        }
        binding.leftButton.setOnClickListener {
            // The scanned result comes back through onActivityResult under the same request code.
            startActivityForResult(Intent(this, QrCodeCupomActivity::class.java), AppConstants.QR_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConstants.QR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing qrcode extra gives null and nothing is sent; a found value is sent
                // directly, without going through the text field.
                val qrCodeResult = data?.getStringExtra("qrcode")
                qrCodeResult?.let {
                    submitElderlyCode(it)
                }
            }
        } else {
            // Other request codes are left to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun submitElderlyCode(elderlyCode: String) {
        // Sets the same style flag as an empty field while the request is pending; showError sets
        // it back to false.
        AppUtils.setButtonStyle(this, binding.btSend, true)
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)
        val user: User? = appPreferenceHelper.getUser()
        // A missing user sends an empty globalid, not null.
        val globalId = user?.globalId ?: ""

        // If defaultLocation is null, Kotlin's toString on null sends the text "null" for both
        // coordinates. The userToken entry uses the access token when the stored user token is an
        // empty string.
        val properties = mapOf<String, String>(
            "elderlyCode" to elderlyCode,
            "imei" to appPreferenceHelper.getIMEI(),
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.defaultLocation?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.defaultLocation?.longitude.toString(),
            "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        )
        request = ElderlyParams(properties)

        // Anything thrown by the connectivity check or the presenter call is logged and turned
        // into a generic error dialog.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.submitRequest(request)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Ignores the retry flag and sends the stored params again.
     */
    override fun resend(retry: Boolean) {
        presenter.submitRequest(request)
    }

    override fun showError(error: ErrorMessage) {
        // Restores the style of a filled field before the dialog, so the user can send again.
        AppUtils.setButtonStyle(this, binding.btSend, false)
        this.runOnUiThread { AppUtils.createOkDialogDefault(this, error).show() }
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.spinnerView.visibility = View.VISIBLE
            // The button text is cleared while the spinner shows and set back to pay_button when
            // loading ends.
            binding.btSend.text = ""
        } else {
            binding.spinnerView.visibility = View.GONE
            binding.btSend.text = getString(R.string.pay_button)
        }
    }

    override fun onSessionError(throwable: String) {
        // Ignores the error text and asks RequestPresenter for data using the stored IMEI.
        presenterSession.requestImeiData(appPreferenceHelper.getIMEI())
    }
}
