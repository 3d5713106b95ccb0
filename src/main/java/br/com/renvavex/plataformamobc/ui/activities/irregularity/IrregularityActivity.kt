/*
 * Shows the user's irregularities and lets them settle them with a chosen payment option. onCreate
 * builds the dependencies from AppModule, binds each presenter to this activity, and requests the
 * irregularity list. Results come back through the view callbacks: onIrregularityResponse fills
 * the summary and list and applies the response's default payment option. The chosen option and
 * payment type are shared state. applyPaymentOption and onActivityResult write them, and
 * regularizeWithToken reads them to build the payment request. Pix and debit responses open
 * further screens, and an OK result from the browser screen closes this one with OK.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.CancelClickListener
import app.adapter.MixedListAdapter
import app.adapter.SpacingItemDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.runnables.ActivityAction
import app.di.AppModule
import app.ui.binding.ActivityIrregularityBinding
import dialogs.ErrorDialog
import enums.NoticeType
import enums.PaymentType
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import app.auth.SessionParams
import api.request.PaymentTokenParams
import app.irregularity.listeners.IrregularityClickListener
import irregularity.IrregularityView
import modules.ActivityModule
import app.model.request.GeneralPaymentRequest
import preferences.AppPreferenceHelper as PreferenceStore
import app.fingerprint.RequestPresenter
import app.ble.BleUtil
import app.navigation.NavigationHelper
import app.parking.AppUtils
import app.parking.IntentExtras
import app.parking.TimerHelper
import checkout.callbacks.ViewListener
import views.ViewUtils

/**
 * Acts as the view for every presenter and as the listener handed to the list adapter and both
 * click listeners, so their callbacks all land in this instance.
 */
class IrregularityActivity :
    BaseActivity(),
    IrregularityView,
    ViewListener,
    CancelClickListener {

    /**
     * The lateinit dependencies below are assigned only in onCreate, so touching any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var generalPaymentPresenter: ResponseHandler

    lateinit var presenter: RequestPresenter

    lateinit var debitPresenter: RequestPresenter
    lateinit var pixPresenter: BleUtil

    // The debit request the click listener built last.
    var pendingTask: PaymentTokenParams? = null

    /**
     * Stays CREDIT until a payment option or an activity result changes it. Its value field is
     * sent as the request's paymentType.
     */
    var paymentType = PaymentType.CREDIT
    /**
     * Its token becomes the paymentToken in regularizeWithToken. While it is null, an empty token
     * is sent.
     */
    var selectedPaymentOption: PaymentOption? = null
    /**
     * Set by onUserLoaded and onPixResponse. Once true, back presses go straight to finish().
     */
    private var userFirstLoaded = false
    /**
     * Looked up once in onCreate. Its title names the toolbar and the browser screen, with a
     * string resource used when it is null.
     */
    private var buttonLanguages: ScreenLanguages? = null

    // Index used when the default payment option from the response is applied
    private val UNSET_INDEX = -2
    /**
     * Passed from onActivityResult. Any index other than UNSET_INDEX makes applyPaymentOption show
     * the option's texts without changing paymentType.
     */
    private val NO_RESULT_INDEX = -1

    lateinit var binding: ActivityIrregularityBinding

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker or browser leaves the current selection
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            val extras = data
            if (extras != null) {
                if (extras.hasExtra(IntentExtras.EXTRA_PAYMENT_OPTION)) {
                    val paymentOption =
                        extras.getParcelableExtra<PaymentOption>(IntentExtras.EXTRA_PAYMENT_OPTION)
                    // Assigned before the null check, so a result that carries the key with a null
                    // value clears the selection.
                    selectedPaymentOption = paymentOption
                    if (paymentOption != null) {
                        applyPaymentOption(
                            NO_RESULT_INDEX,
                            paymentOption,
                        )
                    }
                    // Read after applyPaymentOption, so the type from the result is the one kept.
                    // The result must also carry EXTRA_PAYMENT_TYPE, because the cast to a
                    // non-null PaymentType throws when it is absent.
                    paymentType =
                        extras.getSerializableExtra(
                            IntentExtras.EXTRA_PAYMENT_TYPE,
                        ) as PaymentType
                }
            }
            // An OK result from the browser launched by onDebitoResponse passes OK back to the
            // caller and closes this screen.
            if (IntentExtras.REQUEST_BROWSER == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            ActivityIrregularityBinding.inflate(
                layoutInflater,
            )
        setContentView(binding.root)

        val appComponent =
            AppModule().apply {
                this.appConfig = ActivityModule(this@IrregularityActivity, false)
            }.withDefaults()
        appPreferenceHelper = appComponent.provideStorage()
        generalPaymentPresenter = appComponent.provideUserProfile()
        presenter = appComponent.provideIrregularityInteractor()
        debitPresenter = appComponent.provideRouteInteractor()
        pixPresenter = appComponent.provideFareInteractor()
        generalPaymentPresenter = appComponent.provideUserProfile()
        presenter = appComponent.provideIrregularityInteractor()
        debitPresenter = appComponent.provideRouteInteractor()
        pixPresenter = appComponent.provideFareInteractor()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        buttonLanguages =
            AppUtils.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.BUTTON_IRREGULARITY,
            )
        // Uses the screen-language title when one is stored, and otherwise a fixed string
        // resource.
        val buttonText =
            buttonLanguages?.title ?: getString(
                2131951692,
            )
        NavigationHelper.setupToolbar(this, buttonText)

        // Context and view are attached before the irregularity request below, so the presenters'
        // callbacks reach this activity.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        presenter.context = this
        presenter.view = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        pixPresenter.context = this
        pixPresenter.attachView(this)

        val user = appPreferenceHelper.getUser()
        // A missing user gives an empty global id rather than stopping the request.
        val userId = user?.globalId ?: ""
        // An empty user token falls back to the access token. The same rule builds the payment
        // request in regularizeWithToken.
        val infoId =
            if (appPreferenceHelper.getUserToken() == "") {
                appPreferenceHelper.getAccessToken()
            } else {
                appPreferenceHelper.getUserToken()
            }
        val irregularityRequest = SessionParams(infoId, userId)

        // When offline, no request is made and a network error dialog is shown. Any exception
        // thrown while requesting is logged and shown as the empty-message error.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.getIrregularities(irregularityRequest)
            } else {
                val error = TimerHelper.createErrorMessage(this)
                showError(error)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val error = TimerHelper.createEmptyMessage(this)
            showError(error)
        }

        // Both click listeners receive this activity and differ only by their second argument.
        binding.paymentOptionLayout.setOnClickListener(IrregularityClickListener(this, 0))

        binding.btResumeRegularizeNow.setOnClickListener(IrregularityClickListener(this, 1))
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
     * Stores the user from the response even when it is null. An error in the response becomes a
     * dialog that is shown only if the window has focus at that moment, and otherwise it is
     * dropped.
     */
    override fun onUserLoaded(response: UserResponse) {
        userFirstLoaded = true
        var errorDialog: ErrorDialog? = null
        val user = response.response
        appPreferenceHelper.saveUser(user?.user)

        response.response?.error?.let { errorMessage ->

            errorDialog =
                AppUtils.createOkDialogWithCallback(
                    this,
                    errorMessage,
                    ActivityAction(this, 6),
                )
        }
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {
    }

    /**
     * Three outcomes are possible. Null vehicles and an empty vehicle list both show only the
     * empty state. A non-empty list shows the summary and the list, for example one vehicle gives
     * a one-item adapter.
     */
    override fun onIrregularityResponse(response: IrregularityResponse) {
        response.response?.irregularity?.vehicles?.let { irregularityItems ->
            if (irregularityItems.isNotEmpty()) {
                binding.summaryLayout.visibility = View.VISIBLE

                binding.titleText.text = response.response?.layout?.title
                binding.subtitleText.text = response.response?.layout?.subtitle

                binding.btResumeRegularizeNow.text = response.response?.layout?.payButtonText

                val currentResponse = response.response
                // Only the first option flagged defaultOption is applied, with UNSET_INDEX so it
                // can set paymentType. With no default, the earlier selection and type stay.
                currentResponse?.paymentOption?.find { it.defaultOption == true }?.let { paymentOption ->
                    applyPaymentOption(
                        UNSET_INDEX,
                        paymentOption,
                    )
                }
                binding.emptyStateLayout.visibility = View.GONE
                binding.summaryText.text = response.response?.irregularity?.valueString.orEmpty()
                // The vehicles are copied into an ArrayList<Any> for the adapter. A missing layout
                // falls back to a default Layout().
                response.response?.irregularity?.vehicles?.let { irregularities ->
                    val mixedListAdapter =
                        MixedListAdapter(
                            ArrayList<Any>(irregularities),
                            this,
                            response.response?.layout ?: Layout(),
                            this,
                        )
                    binding.irregularityRecyclerView.adapter = mixedListAdapter
                    binding.irregularityRecyclerView.addItemDecoration(SpacingItemDecoration(8))
                    binding.irregularityRecyclerView.itemAnimator = DefaultItemAnimator()
                    binding.irregularityRecyclerView.setHasFixedSize(true)
                    binding.irregularityRecyclerView.layoutManager = LinearLayoutManager(this)
                    binding.irregularityListLayout.visibility = View.VISIBLE
                }
            } else {
                binding.summaryLayout.visibility = View.GONE
                binding.irregularityListLayout.visibility = View.GONE
                binding.emptyStateLayout.visibility = View.VISIBLE
            }
        } ?: run {
            binding.summaryLayout.visibility = View.GONE
            binding.irregularityListLayout.visibility = View.GONE
            binding.emptyStateLayout.visibility = View.VISIBLE
        }
    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window accepts touches again. It also re-enables the pay
     * button that regularizeWithToken disables and restores its title, even when no dialog is
     * shown for lack of focus.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = AppUtils.createYesNoIconDialog2(this, error)
        if (hasWindowFocus()) {
            errorDialog.show()
        }
        binding.btResumeRegularizeNow.let { btnPay ->
            ViewUtils.setButtonEnabled(btnPay, true) }
        binding.btResumeRegularizeNow.text = getString(R.string.irregularity_btn_title)
    }

    /**
     * While loading, the pay button's text is emptied and the progress bar shown. Afterwards the
     * fixed title is restored, not the layout's payButtonText.
     */
    override fun showLoading(value: Boolean) {
        if (value) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            // The progress bar is hidden and the button title is restored.
            binding.progressBar.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(
                R.string.irregularity_btn_title,
            )
        }
    }

    /**
     * A true value shows the loading layout's container and false hides it.
     */
    override fun setContentVisible(value: Boolean) {
        if (value) {
            binding.loadingLayout.container.visibility = View.VISIBLE
        } else {
            binding.loadingLayout.container.visibility = View.GONE
        }
    }

    /**
     * Disables the pay button first; only showError turns it back on in the code shown. The
     * argument becomes productToken. The other fields use the same fallbacks as onCreate, for
     * example an empty user token sends the access token, and no selected option sends an empty
     * paymentToken.
     */
    fun regularizeWithToken(token: String) {
        binding.btResumeRegularizeNow.let { btnPayment -> ViewUtils.setButtonEnabled(btnPayment, false) }
        val user = appPreferenceHelper.getUser()

        val userId = user?.globalId ?: ""
        val infoId = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        val paymentId = selectedPaymentOption?.token.orEmpty()

        val paymentRequest =
            GeneralPaymentRequest(
                userToken = infoId,
                globalId = userId,
                paymentToken = paymentId,
                productToken = token,
                paymentType = paymentType.value,
            )

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                generalPaymentPresenter.requestCardRegistration(paymentRequest)
            } else {
                val error = TimerHelper.createErrorMessage(this)
                showError(error)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val error = TimerHelper.createEmptyMessage(this)
            showError(error)
        }
    }

    /**
     * Stores the whole Pix response before opening PixActivity. It also marks userFirstLoaded, so
     * returning here and pressing back finishes the screen.
     */
    override fun onPixResponse(response: PixResponse) {
        userFirstLoaded = true
        appPreferenceHelper.savePix(response)
        startActivitySafely(PixActivity::class.java)
    }

    /**
     * The url may be null and is passed as it is. The screen is opened for result with
     * REQUEST_BROWSER so that onActivityResult closes this screen when the browser returns OK.
     */
    override fun onDebitoResponse(response: DebitoResponse) {
        val url = response.response?.url
        val bundle = Bundle()
        bundle.putString(
            "url",
            url,
        )
        bundle.putString(
            "title",
            buttonLanguages?.title
                ?: getString(2131951798),
        )
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_BROWSER,
            bundle,
        )
    }

    /**
     * Only card options derive a type list from cardsAccepted, matched without regard to case;
     * other strings are ignored. For example, ["Debit","credit"] gives [DEBIT, CREDIT]. With
     * UNSET_INDEX and isLastUseCreditCard true, element 1 (CREDIT) is chosen, and otherwise
     * element 0 (DEBIT). An empty list keeps the current paymentType.
     */
    fun applyPaymentOption(
        index: Int,
        paymentOption: PaymentOption,
    ) {
        val paymentOptionTypes = mutableListOf<String>()
        val scheduledPaymentTypeList = mutableListOf<PaymentType>()
        selectedPaymentOption = paymentOption
        if (paymentOption.isCard == true) {
            paymentOption.cardsAccepted?.forEach {
                if (it.lowercase() == "credit".lowercase()) {
                    paymentOptionTypes.add(getString(R.string.payment_type_credit))
                    scheduledPaymentTypeList.add(PaymentType.CREDIT)
                }
                if (it.lowercase() == "debit".lowercase()) {
                    paymentOptionTypes.add(getString(R.string.payment_type_debit))
                    scheduledPaymentTypeList.add(PaymentType.DEBIT)
                }
            }

            // Any index other than UNSET_INDEX only updates the texts, leaving paymentType as set
            // by the caller.
            if (UNSET_INDEX != index) {
                binding.paymentOptionNameText.text = paymentOption.title
                binding.paymentOptionDescriptionText.text = paymentOption.description.toString()
            } else if (paymentOption.isLastUseCreditCard == true) {
                paymentType = scheduledPaymentTypeList.getOrNull(1) ?: scheduledPaymentTypeList.getOrNull(0) ?: paymentType
                binding.paymentOptionNameText.text = paymentOption.title
                selectedPaymentOption = paymentOption
                binding.paymentOptionDescriptionText.text = paymentOption.description
            } else {
                paymentType = scheduledPaymentTypeList.getOrNull(0) ?: paymentType
                binding.paymentOptionNameText.text = paymentOption.title
                selectedPaymentOption = paymentOption
                binding.paymentOptionDescriptionText.text = paymentOption.description
            }
        } else {
            // Non-card options update only the texts, so paymentType keeps its previous value.
            binding.paymentOptionNameText.text = paymentOption.title
            binding.paymentOptionDescriptionText.text = paymentOption.description
        }

        // The icon is loaded only when a path is present. Otherwise the image view keeps whatever
        // it showed before.
        paymentOption.icon?.let { imagePath ->
            Picasso.get().load(imagePath).into(binding.ivResumeCardFlag)
        }
    }

    /**
     * Until the user or Pix response has arrived, the default back handling runs. After that, the
     * screen simply finishes.
     */
    override fun onBackPressed() {
        if (userFirstLoaded) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
