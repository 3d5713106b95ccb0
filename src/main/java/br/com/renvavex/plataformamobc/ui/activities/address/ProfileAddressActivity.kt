/*
 * Screen for editing the user's stored address. onCreate fills the form from the saved user and
 * builds a TicketPresenter with a UserRepository interactor, this activity as its view, and this
 * activity as its context. The presenter then calls back through the ProfileAddressView methods:
 * setLoading toggles the progress layout and the button, showError shows a blocking dialog, and
 * onAddressUpdated saves the new login before closing with RESULT_OK. The two click listeners are
 * ClickHandler instances built from this activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.address

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.R
import androidx.core.content.ContextCompat
import app.parking.AppUtils
import modules.ActivityModule
import app.di.AppModule
import dialogs.ErrorDialog
import app.login.ProfileAddressView
import app.login.UserRepository as UserInteractor
import preferences.AppPreferenceHelper
import presenter.TicketPresenter
import app.ui.base.BaseActivity
import app.ui.binding.ActivityProfileAddressBinding
import click.ClickHandler
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import android.app.Activity

class ProfileAddressActivity : BaseActivity(), ProfileAddressView {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityProfileAddressBinding
    var errorDialog: ErrorDialog? = null
    lateinit var presenterUserUpdateAddress: TicketPresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    var selectedText = ""
    override fun showError(error: ErrorMessage) {
        // The dialog cannot be dismissed by back or by an outside touch. It is kept in errorDialog
        // but shown only while the activity window has focus, so an error arriving without focus
        // is built but not displayed.
        ErrorDialog(this).apply {
            setupTitleColor()
            setupWidgetColor()
            icon = ContextCompat.getDrawable(this@ProfileAddressActivity, R.drawable.ic_toast_error)
            message = error.message.userMessage ?: ""
            title = error.message.userTitle ?: ""
            setupOkButton()
            setupPositiveButton()
            cancelable = false
            canceledOnTouchOutside = false
            errorDialog = this
            if (this@ProfileAddressActivity.hasWindowFocus()) {
                errorDialog?.show()
            }
        }
    }

    /**
     * While loading, the button label is blanked and emailLayout is shown. Afterwards that layout
     * is hidden, and the button is enabled, relabelled and restyled.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.emailLayout.visibility = View.VISIBLE
            binding.btUpdateEdit.text = ""
        } else {
            binding.emailLayout.visibility = View.GONE
            binding.btUpdateEdit.isEnabled = true
            binding.btUpdateEdit.text = getString(R.string.login_send)
            AppUtils.setButtonStyle(
                this,
                binding.btUpdateEdit,
                false
            )
        }
    }

    /** The updated user is stored before the screen closes, so the caller sees the new address. */
    override fun onAddressUpdated(response: LoginResponse) {
        appPreferenceHelper.saveLogin(response)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The injector built from this module is used only for provideStorage.
        val module = AppModule()
        module.appConfig = ActivityModule(this, false)
        val injector = module.withDefaults()
        // The injected presenter is replaced below by one bound to this view
        presenterUserUpdateAddress = TicketPresenter()
        appPreferenceHelper = injector.provideStorage()
        // The interactor, view and context are all set here, before any click listener is
        // attached, so they are in place before a click can reach the presenter.
        val interactor = UserInteractor()
        val presenter = TicketPresenter()
        presenter.interactor = interactor
        presenterUserUpdateAddress = presenter
        presenter.view = this
        presenterUserUpdateAddress.context = this
        // Fills the form only when both a stored user and its address exist. View names do not
        // match the data, for example the city goes into emailField and the zip code into
        // titleView.
        appPreferenceHelper.getUser()?.let {
            it.address?.let {address ->
                binding.nameField.setText(address.address)
                binding.notesField.setText(address.state)
                binding.emailField.setText(address.city)
                binding.addressField.setText(address.number)
                binding.phoneField.setText(address.district)
                binding.titleView.setText(address.zipcode)
                binding.cardView.setText(address.additionalInformation)
            }
        }
        binding.nameLayout.setOnClickListener(ClickHandler(this, 0))
        binding.btUpdateEdit.setOnClickListener(ClickHandler(this, 1))
    }
}
