/*
 * Shows a popup with the user's irregularities per vehicle, read from the stored user's
 * irregularityPopup data, and lets the user pick a payment option and pay. onCreate gets the
 * preference store and three collaborators from an AppModule, attaches this activity to each as
 * its view, fills the layout and preselects the default payment option. Clicks go to
 * IrregularityPopupClickListener with codes 0 to 3, and to ClickDispatcher with code 23 for
 * vehicle cancel labels. sendPaymentRequest disables the continue button and sends a
 * GeneralPaymentRequest. The callbacks showError, onDebitoResponse, onPixResponse and onUserLoaded
 * then restore the button or open another screen, and onActivityResult handles returns from the
 * option picker and the browser.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import checkout.callbacks.ViewListener
import app.ui.listeners.ClickDispatcher
import app.di.AppModule
import app.ui.binding.ActivityIrregularityPopupBinding
import app.ui.binding.ItemIrregularityVehicleBinding
import app.fingerprint.RequestPresenter
import dialogs.ErrorDialog
import enums.CardFlag
import enums.PaymentType
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import java.util.Locale
import modules.ActivityModule
import app.model.request.GeneralPaymentRequest
import app.ble.BleUtil
import app.irregularity.listeners.IrregularityPopupClickListener
import preferences.AppPreferenceHelper as PreferenceStore
import api.request.PaymentTokenParams
import app.parking.AppUtils
import app.parking.IntentExtras
import app.parking.TimerHelper
import irregularity.IrregularityView
import views.ViewUtils

class IrregularityPopupActivity : BaseActivity(), ViewListener, IrregularityView {
    var paymentTokenParams: PaymentTokenParams? = null
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var debitPresenter: RequestPresenter
    lateinit var pixPresenter: BleUtil
    /**
     * Set by selectPaymentOption and onActivityResult; its token becomes paymentToken in the
     * request, and it is sent as an empty string while this is null.
     */
    var selectedPaymentOption: PaymentOption? = null
    lateinit var binding: ActivityIrregularityPopupBinding
    /**
     * Its value is sent as paymentType; it starts as CREDIT until a default card option or a
     * returned EXTRA_PAYMENT_TYPE replaces it.
     */
    var selectedPaymentType = PaymentType.CREDIT
    var firstLaunch = true

    /**
     * Saves the user first, then builds a dialog only when the response carries an error;
     * confirming that dialog finishes with RESULT_OK, and with no focus the activity simply stays
     * open.
     */
    override fun onUserLoaded(response: UserResponse) {
        appPreferenceHelper.saveUser(response.response?.user)

        val dialog: ErrorDialog? = response.response?.error?.let {
            AppUtils.createOkDialogWithCallback(
                this,
                it
            ) {
                setResult(RESULT_OK)
                finish()
            }
        }

        if (hasWindowFocus()) dialog?.show()
    }

    /**
     * token is the product token. The continue button stays disabled until showError runs or the
     * browser screen returns without RESULT_OK.
     */
    fun sendPaymentRequest(token: String) {
        val debitoConfirmButton = binding.btResumeRegularizeNow
        ViewUtils.setButtonEnabled(debitoConfirmButton, false)
        // A missing stored user yields an empty globalId rather than stopping the request.
        val userGlobalId: String = appPreferenceHelper.getUser()?.globalId ?: ""
        val userToken: String =
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        val paymentToken = this.selectedPaymentOption?.token ?: ""
        val paymentType = selectedPaymentType.value

        val request = GeneralPaymentRequest(
            userToken = userToken,
            globalId = userGlobalId,
            paymentToken = paymentToken,
            productToken = token,
            paymentType = paymentType,
        )

        try {
            // When offline no request is sent; showError shows the network message and enables the
            // button again.
            if (TimerHelper.isNetworkConnected(this)) generalPaymentPresenter.requestCardRegistration(request)
            else showError(
                TimerHelper.createErrorMessage(
                    this
                )
            )
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(
                TimerHelper.createEmptyMessage(
                    this
                )
            )
        }
    }

    /**
     * previousIndex is one of the markers defaultOptionId or selectedOptionId. Only the default
     * marker changes selectedPaymentType; with selectedOptionId the caller sets the type
     * afterwards.
     */
    fun selectPaymentOption(
        previousIndex: Int,
        selected: PaymentOption
    ) {
        selectedPaymentOption = selected
        if (selected.isCard == true) {
            val listValues = arrayListOf<String?>()
            val listPayments = arrayListOf<PaymentType>()

            // Names are matched ignoring case, so "Credit" counts as credit. For example,
            // ["credit", "debit"] gives listPayments [CREDIT, DEBIT], and with isLastUseCreditCard
            // true index 1 picks DEBIT.
            selected.cardsAccepted?.forEach {
                if (it.lowercase(Locale.getDefault()) == "credit".lowercase(Locale.getDefault())) {
                    listValues.add(this@IrregularityPopupActivity.getString(R.string.creditCardLabel))
                    listPayments.add(PaymentType.CREDIT)
                }
                if (it.lowercase(Locale.getDefault()) == "debit".lowercase(Locale.getDefault())) {
                    listValues.add(this@IrregularityPopupActivity.getString(R.string.debit_screen_input_title))
                    listPayments.add(PaymentType.DEBIT)
                }
            }
            when (previousIndex) {
                defaultOptionId -> {
                    // For a card option first shown as the default, index 1 assumes both credit
                    // and debit were accepted, in that order; when that index is missing the first
                    // accepted type is used, and an empty cardsAccepted list keeps the current type.
                    val index = if (selected.isLastUseCreditCard == true) 1 else 0
                    selectedPaymentType = listPayments.getOrNull(index) ?: listPayments.firstOrNull() ?: selectedPaymentType
                    val type = selectedPaymentType
                    val cardType = CardFlag.DEFAULT
                    binding.tvPaymentOptionTitle.text = selected.title
                    selectedPaymentOption = selected
                    binding.tvPaymentOptionDescription.text =
                        selected.description
                }

                else -> {
                    binding.tvPaymentOptionTitle.text = selected.title
                    binding.tvPaymentOptionDescription.text =
                        selected.description.toString()
                }
            }
        } else {
            // Non-card options keep the current selectedPaymentType and only update the title and
            // description.
            binding.tvPaymentOptionTitle.text = selected.title
            binding.tvPaymentOptionDescription.text = selected.description
        }
        // The icon view is left as it was when the option has no icon.
        selected.icon?.let {
            Picasso.get().load(it).into(binding.ivOptionPay)
        }
    }

    /**
     * Stores the Pix response before opening PixActivity, so that screen can read it from
     * preferences.
     */
    override fun onPixResponse(response: PixResponse) {
        appPreferenceHelper.savePix(response)
        appPreferenceHelper.savePix(response)
        startActivitySafely(PixActivity::class.java)
    }

    /**
     * The window is made touchable again, so the user can interact once an error ends a request.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val dialog = AppUtils.createOkDialogDefault(this, error)

        // Like onUserLoaded, the dialog is dropped when the window lacks focus, but the button
        // is still restored.
        if (hasWindowFocus()) dialog.show()
        val debitoConfirmButton = binding.btResumeRegularizeNow
        ViewUtils.setButtonEnabled(debitoConfirmButton, true)

        // The label is reset because showLoading blanks it while a request runs.
        binding.btResumeRegularizeNow.text = getString(R.string.defaultContinue)
    }

    /**
     * While loading, the button label is blanked so that the progress bar stands in its place.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            // The bar is hidden and the label restored.
            binding.progressBar.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(R.string.defaultContinue)
        }
    }

    /**
     * Opens BrowserActivity with the returned url, which may be null, and a fixed title. Its
     * result comes back under REQUEST_BROWSER.
     */
    override fun onDebitoResponse(response: DebitoResponse) {
        val url = response.response?.url
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", getString(R.string.regularize_irregularity))
        startActivityForResultWithExtras(BrowserActivity::class.java, IntentExtras.REQUEST_BROWSER, bundle)
    }

    /**
     * This handles two kinds of return. A payment option picked on another screen is applied with
     * selectedOptionId, and the type sent back with it then overrides selectedPaymentType. A
     * successful browser return closes the popup with RESULT_OK.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_PAYMENT_OPTION)) {
                    val paymentOptionSelected = data.getParcelableExtra(
                        IntentExtras.EXTRA_PAYMENT_OPTION
                    ) as PaymentOption?
                    selectedPaymentOption = paymentOptionSelected
                    // selectedOptionId takes the else branch, which only refreshes the title,
                    // description and icon.
                    if (paymentOptionSelected != null) selectPaymentOption(
                        selectedOptionId,
                        paymentOptionSelected
                    )
                    selectedPaymentType = (data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as PaymentType)
                }
            }

            if (IntentExtras.REQUEST_BROWSER == requestCode) {
                setResult(RESULT_OK)
                binding.includeLayout.scrollView.visibility = View.VISIBLE
                finish()
            }
        } else if (IntentExtras.REQUEST_BROWSER == requestCode) {
            ViewUtils.setButtonEnabled(binding.btResumeRegularizeNow, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIrregularityPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The module is built for this activity, with the false flag passed to ActivityModule, and
        // defaults are applied before any provider is called.
        val appComponent =
            AppModule().apply {
                appConfig = ActivityModule(
                    this@IrregularityPopupActivity,
                    false,
                )
            }.withDefaults()

        appPreferenceHelper = appComponent.provideStorage()
        generalPaymentPresenter = appComponent.provideUserProfile()
        debitPresenter = appComponent.provideRouteInteractor()
        pixPresenter = appComponent.provideFareInteractor()
        generalPaymentPresenter = appComponent.provideUserProfile()
        debitPresenter = appComponent.provideRouteInteractor()
        pixPresenter = appComponent.provideFareInteractor()
        // Each collaborator gets a context and this view before any request, so its callbacks
        // reach the IrregularityView and ViewListener methods here.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this@IrregularityPopupActivity)
        debitPresenter.context = this
        debitPresenter.attachView(this@IrregularityPopupActivity)
        pixPresenter.context = this
        pixPresenter.attachView(this@IrregularityPopupActivity)

        // If there is no stored user or popup data, every text below falls back to an empty
        // string.
        val popupData = appPreferenceHelper.getUser()?.irregularityPopup
        val urlImage = popupData?.urlImage ?: ""
        if (urlImage.isNotEmpty()) {
            // Image load failures are swallowed, which leaves the header image empty instead of
            // crashing onCreate.
            try {
                Picasso.get().load(urlImage).into(binding.ivHeaderImage)
            } catch (e: Exception) {
            }
        }

        binding.tvTitle.text = popupData?.title ?: ""
        binding.tvSubtitle.text = popupData?.subtitle ?: ""
        binding.btResumeRegularizeNow.text = popupData?.buttonAccepted ?: ""
        binding.tvDenyButton.text = popupData?.buttonDenied ?: ""
        binding.tvTotalValue.text = popupData?.totalValueByVehicle ?: ""
        binding.tvIrregularityValue.text = popupData?.irregularity?.valueString ?: ""
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // One row is inflated per vehicle and appended to llVehicles in list order.
        popupData?.irregularity?.vehicles?.forEach { vehicle ->
            val bind = ItemIrregularityVehicleBinding.inflate(LayoutInflater.from(this@IrregularityPopupActivity))

            bind.quantidadeVeiculosLb.text = vehicle.getQuantity()
            bind.placaLb.text = vehicle.licensePlate
            bind.valorTotalLb.text = vehicle.getValueString()
            bind.cancelarLb.text = popupData.cancelButtonLabel ?: ""
            // The cancel label is hidden only when isHasCancelButton returns false; a null result
            // keeps it visible.
            bind.cancelarLb.visibility = if (vehicle.isHasCancelButton() == false) View.GONE else View.VISIBLE
            // ClickDispatcher gets code 23 along with this vehicle, so a click acts on that row's
            // vehicle.
            bind.cancelarLb.setOnClickListener(ClickDispatcher(23, this, vehicle))
            binding.llVehicles?.addView(bind.root)
        }

        val paymentOptions = popupData?.paymentOption ?: emptyList()
        // Only the first option with defaultOption true is applied. If there is none, nothing is
        // selected and the request sends an empty paymentToken.
        paymentOptions.firstOrNull { it.defaultOption == true }?.let {
            selectPaymentOption(defaultOptionId, it)
        }

        // Each area gets its own listener with a distinct code: 0 for confirm, 1 for payment
        // option, 2 for continue and 3 for the deny text. The click handling lives in
        // IrregularityPopupClickListener.
        val irregularityPopupClickConfirm = IrregularityPopupClickListener(this@IrregularityPopupActivity, 0)
        binding.clConfirm.setOnClickListener(irregularityPopupClickConfirm)

        val irregularityPopupClickPayment = IrregularityPopupClickListener(this@IrregularityPopupActivity, 1)
        binding.clPaymentOption.setOnClickListener(irregularityPopupClickPayment)

        val irregularityPopupClickDefaultContinue = IrregularityPopupClickListener(this@IrregularityPopupActivity, 2)
        binding.btResumeRegularizeNow.setOnClickListener(irregularityPopupClickDefaultContinue)

        val irregularityPopupClickCloseButton = IrregularityPopupClickListener(this@IrregularityPopupActivity, 3)
        binding.tvDenyButton.setOnClickListener(irregularityPopupClickCloseButton)
    }

    /**
     * The pix collaborator's disposables are cleared on every pause, not only when the activity
     * finishes.
     */
    override fun onPause() {
        super.onPause()
        pixPresenter.disposables?.clear()
    }

    companion object {
        const val defaultIndex = 0
        private val defaultPayment = PaymentType.BOLETO
    }

    // Markers passed to selectPaymentOption: initial default option vs. option picked on another screen
    val defaultOptionId = -2
    /**
     * onActivityResult passes this marker, so a picked option updates only the display and the
     * type comes from the result extras.
     */
    val selectedOptionId = -1
}
