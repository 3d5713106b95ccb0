/*
 * Runs the screen where the user confirms buying a bike rate or paying an open fare, picks a
 * payment method and sends the payment. onCreate builds every presenter through
 * configureApplicationComponents, fills the labels from stored screen languages, settles which
 * rate is shown and asks for a user refresh. A chosen payment method comes back through
 * onActivityResult, which sets the shared paymentType code, the global IntentExtras.paymentChannel
 * and the displayed option. onCredentialsChanged or submitPurchase then sends the request, and the
 * presenters answer through the success and error callbacks, which store the result, open the
 * matching follow-up screen or finish. The payment selection lives in companion fields that
 * outlive the activity, so dismissResources clears them when the flow is left.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import enums.ActionType
import enums.CardFlag
import enums.NoticeType
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import callbacks.CreditsCallback
import callbacks.LoadingCallback
import api.request.CardPaymentParams
import app.ble.BleUtil
import androidx.core.content.ContextCompat
import model.FeatureFlags
import confirmbuy.CheckoutCallback
import checkout.callbacks.ConfirmBuyClickListener
import confirmbuy.PaymentCallback
import checkout.callbacks.ViewListener
import credentials.UserDataCallback
import app.ui.binding.ConfirmBuyBinding
import app.navigation.CredentialsListener
import app.navigation.DescriptionDialog
import app.navigation.ActionDialog as SecurityCodeDialog
import app.payment.CvvListener
import io.reactivex.disposables.CompositeDisposable
import dialogs.ErrorDialog
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import app.di.AppModule
import app.core.ThrowableHelper
import irregularity.IrregularityView
import labels.LabelBuilder
import modules.ActivityModule
import presenter.TicketPresenter
import app.login.PermissionCallbacks
import preferences.AppPreferenceHelper as PreferenceStore
import app.fingerprint.RequestPresenter
import views.BoletoView
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import params.RequestParams
import app.model.request.GeneralPaymentRequest
import app.rate.ui.ActivityResultListener
import dialogs.DialogHelper
import app.request2.UserUpdateRequest
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.parking.TimerHelper
import views.ViewUtils
import com.google.android.gms.maps.model.LatLng
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.presenter.UserUpdatePresenter
import views.InfoView

/**
 * The screen is its own view for every presenter it builds, so all the callback interfaces listed
 * here receive their answers on this one instance.
 */
@Suppress(
    "DEPRECATION",
    "SwallowedException",
    "LongMethod",
    "CyclomaticComplexMethod",
)
class ConfirmBuyActivity :
    BaseActivity(),
    CreditsCallback,
    CheckoutCallback,
    PaymentCallback,
    LoadingCallback,
    ActivityResultListener,
    CredentialsListener,
    ViewListener,
    IrregularityView,
    PermissionCallbacks,
    UserDataCallback,
    BoletoView,
    InfoView,
    CvvListener {
    /**
     * Filled from the component's provideBillingFlow; configureApplicationComponents sets it as
     * view and context for this screen.
     */
    lateinit var boletoPresenter: BleUtil
    lateinit var presenter: TicketPresenter
    lateinit var presenterRate: RequestPresenter
    lateinit var debitPresenter: RequestPresenter
    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterUserUpdate: UserUpdatePresenter
    /**
     * Starts as an empty CreditCard and is replaced only when a card is picked on the payment
     * screen; dismissResources puts a fresh empty one back.
     */
    var creditCard: CreditCard = CreditCard()
    /**
     * Chosen in onCreate and replaced by tariff selections in onActivityResult; its rateToken
     * feeds the general payment request and its id the card payment params.
     */
    var rate: Rate? = null

    /** The id of the rate being bought; the debit payment sends it as its value. */
    val productId get() = rate?.id
    /**
     * Holds the latest dialog built by showError or onUserError; each new error replaces it.
     */
    private var loadingDialog: ErrorDialog? = null
    private var user: User? = null
    private var screenLanguages: ScreenLanguages? = null
    private val defaultSelection: Int? = 0
    /**
     * Stays -1 unless the intent passes REQUEST_CODE; a result coming back with this request code
     * is read as a rate selection in onActivityResult.
     */
    var pendingRequestCode = -1
    /**
     * Set only from the OPEN_RATE extra; submitPurchase sends its token, and the general payment
     * uses it when rate has no rateToken.
     */
    var openRate: OpenRate? = null
    /**
     * Text shown as the rate description when showRate meets a transportation-card rate.
     */
    private var fallbackLabel: String = ""
    /**
     * Defaults to ATIVAR and is replaced only by a non-null ACTION_TYPE extra.
     */
    var activationType: ActionType = ActionType.ATIVAR
    lateinit var pixPresenter: BleUtil
    lateinit var binding: ConfirmBuyBinding
    val paymentCodes = arrayOf("C", "X")

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // This clears only the card presenter's disposables, once the screen is destroyed.
        presenter.disposables?.clear()
        super.onDestroy()
    }

    /**
     * These fields are companion state shared by every instance, so this runs when the flow is
     * left to keep a stale method, card or label from showing the next time the screen opens.
     * paymentLabels is emptied here, so any caller that goes on displaying card labels must put
     * the credit and debit entries back, as onDebitSuccess does.
     */
    fun dismissResources() {
        paymentType = ""
        creditType = TypePaymentEnum.CREDIT
        creditCard = CreditCard()
        paymentDescription = ""
        paymentLabel = ""
        paymentLabels = LinkedHashMap()
    }

    /**
     * Called with currentFocus before each payment request; flags 0 asks for a plain hide.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Suppress("ComplexMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConfirmBuyBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Must run before anything below, because appPreferenceHelper and the presenters are
        // lateinit and reading them earlier throws UninitializedPropertyAccessException.
        configureApplicationComponents()

        user = appPreferenceHelper.getUser()

        // Kept in a field because showLoading, showError and onUserError restore the buy button
        // text from its title, using R.string.buy when the lookup found nothing.
        screenLanguages =
            AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_BUY_PASS)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The same lookup as screenLanguages; its title becomes the activity title only when both
        // it and its title are non-null.
        val languages =
            AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_BUY_PASS)
        val pincontrol =
            AppUtils.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.PAYMENT_METHOD_BIKE,
            )
        val buypassDescription =
            AppUtils.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.BUY_PASS_BIKE,
            )

        if (languages != null && languages.title != null) {
            title = languages.title
        }

        // The labels are filled only when the buy-pass language exists; pincontrol and
        // buypassDescription may still be null, and then their text views get null text. The price
        // stays hidden until a rate or an open fare supplies one.
        val currentLanguages = screenLanguages
        if (currentLanguages != null) {
            binding.maintext.text = currentLanguages.title
            binding.btBuyAssinature.text = screenLanguages?.title
            binding.tvCardTitle.text = buypassDescription?.title
            binding.txPeriodo.text = buypassDescription?.description
            binding.txPreco.visibility = View.GONE

            binding.txPayment.text = pincontrol?.title
            binding.txPaymentDescription.text = pincontrol?.description
        }

        if (intent.hasExtra(IntentExtras.LOCATION)) {
            val location: LatLng? = intent.getParcelableExtra(IntentExtras.LOCATION)
        }

        // getIntExtra's default of -1 matches the field's start value, so an extra holding no int
        // leaves the field as it was.
        if (intent.hasExtra(IntentExtras.REQUEST_CODE)) {
            pendingRequestCode = intent.getIntExtra(IntentExtras.REQUEST_CODE, -1)
        }

        if (intent.hasExtra(IntentExtras.ACTION_TYPE)) {
            val actionType = intent.getParcelableExtra<ActionType?>(IntentExtras.ACTION_TYPE)
            if (actionType != null) {
                activationType = actionType
            }
        }

        // An open fare replaces the texts set above with its description, date, value and the
        // fares button title, and turns btBuyPass off as both non-clickable and disabled.
        if (intent.hasExtra(IntentExtras.OPEN_RATE)) {
            openRate = intent.getParcelableExtra<OpenRate?>(IntentExtras.OPEN_RATE)
            binding.tvCardTitle.setText(openRate?.description)
            binding.txPeriodo.setText(openRate?.date)
            val faresLanguages =
                AppUtils.findScreenLanguage(
                    appPreferenceHelper,
                    NoticeType.BUTTON_PAYMENT_FARES,
                )
            binding.btBuyPass.setClickable(false)
            binding.btBuyPass.setEnabled(false)
            binding.maintext.setText(faresLanguages?.title)
            binding.btBuyAssinature.setText(faresLanguages?.title)
            binding.txPreco.setText(openRate?.value)
            binding.txPreco.visibility = View.VISIBLE
        }

        // Read with the "bikeRate" key; a missing extra leaves rate null and starts the fallback
        // chain below.
        val receRate = intent.getParcelableExtra<Rate?>("bikeRate")

        rate = receRate

        // When no "bikeRate" extra was passed, the stored default bike rate is used; if none is
        // found, the placeholder rate with id "default" is used, which showRate renders with the
        // default title and description strings.
        if (rate == null) {
            val rates = appPreferenceHelper.getRates()
            if (rates != null) {
                rate = rates.bikeRates?.firstOrNull { it.defaultRate == true }
            }
            rate =
                rate ?: Rate(
                    description = "default",
                    title = "",
                    id = "default",
                )
        }

        // The project's rates win over everything set above: if the project has a rate list, rate
        // becomes its default entry, even if an intent extra supplied one. When none is flagged as
        // default, the rate set above is kept.
        val projectRates = appPreferenceHelper.getBikeProject().rate
        if (projectRates != null) {
            val defaultRate = projectRates.firstOrNull { it.defaultRate == true }
            rate = defaultRate ?: rate
            if (defaultRate != null) {
                showRate(defaultRate)
            }
        }

        // All four buttons share one listener class told apart by the index 0 to 3; what each
        // index does is decided inside ConfirmBuyClickListener.
        binding.btBuyPass.setOnClickListener(ConfirmBuyClickListener(this, 0))

        // Payment
        binding.btPaymentOption.setOnClickListener(ConfirmBuyClickListener(this, 1))

        binding.btPaymentChange.setOnClickListener(ConfirmBuyClickListener(this, 2))

        // setCardFlag looks up creditType.value in this map, so these two keys are the only card
        // descriptions it can find.
        paymentLabels["credit"] = getString(R.string.credit)
        paymentLabels["debit"] = getString(R.string.debit)

        // The buy button starts enabled; each payment request turns it off and the success and
        // error callbacks turn it back on.
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)

        binding.btBuyAssinature.setOnClickListener(ConfirmBuyClickListener(this, 3))

        // The token rule used on every request: the stored user token, unless it is the empty
        // string, in which case the access token. For example, a user token "" with access token
        // "abc" sends "abc". The answer comes back through onUserUpdated.
        val user = appPreferenceHelper.getUser()
        val request =
            UserUpdateRequest(
                user?.globalId ?: "",
                if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
            )
        // Offline, the connection error is shown and no request is made; any exception thrown
        // while sending is logged and shown as the empty-message error, so onCreate itself does
        // not fail.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenterUserUpdate.requestUserUpdate(request, 1)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Shows the security code dialog under the fragment tag "isSecurityCodeDynamic".
     */
    fun showSecurityCodeDialog() {
        val dialog = SecurityCodeDialog()
        dialog.targetFragment
        dialog.show(supportFragmentManager, "isSecurityCodeDynamic")
    }

    /**
     * Pays the open fare with presenterRate.payOpenRate; a success reaches onOpenRateSuccess,
     * which closes the screen, and a failure reaches showError, which turns the buy button back
     * on.
     */
    fun submitPurchase() {
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, false)

        val user = appPreferenceHelper.getUser()

        // Step 1: Normalize gloId
        val normalizedGloId = user?.globalId ?: ""

        // Step 2: Extract and normalize the payment type
        val normalizedPaymentType = paymentType

        // Step 3: Normalize the rate token
        val normalizedRateToken = openRate?.openRatesToken.toString()

        // Step 4: Normalize the card token
        val cardToken: String = if (creditCard == null || CardFlag.CARD != IntentExtras.paymentChannel) {
            ""
        } else {
            creditCard.cardtoken.toString()
        }

        // Step 5: Normalize the user token
        val userTokenStored = appPreferenceHelper.getUserToken()
        // Same token rule as in onCreate: an empty stored user token falls back to the access
        // token.
        val userToken = if (userTokenStored == "") appPreferenceHelper.getAccessToken() else userTokenStored

        val builder =
            RequestParams(
                userToken = userToken,
                cardToken = cardToken,
                globalid = normalizedGloId,
                formPayment = normalizedPaymentType,
                openRatesToken = normalizedRateToken,
            )

        val view = this.currentFocus

        if (view != null) {
            hideKeyboard(view)
        }

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenterRate.payOpenRate(builder)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    override fun onRateSuccess(response: RateResponse) {}

    /**
     * Closes the screen without setting a result.
     */
    override fun onOpenRateSuccess(response: OpenRateResponse) {
        finish()
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window accepts touches again and turns the buy button back
     * on before moving on.
     */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)

        response.response?.inboxMessages?.let {
            appPreferenceHelper.saveInboxMessages(it)
        }

        // Asks the shared HistoryViewModel to reload the transaction list with an empty argument,
        // so the new boleto can appear there.
        ViewModelProvider(this)[HistoryViewModel::class.java].updateTransactionList("")

        // The boleto is stored in preferences before BarcodeActivity starts.
        appPreferenceHelper.saveBoleto(response)
        startActivitySafely(BarcodeActivity::class.java)
    }

    override fun onDebitSuccess(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)

        // dismissResources replaces paymentLabels with an empty map, so the credit and debit
        // labels are put back right after it.
        dismissResources()
        paymentLabels["credit"] = getString(R.string.credit)
        paymentLabels["debit"] = getString(R.string.debit)

        // The !! throws a NullPointerException when the debit answer carries no response body.
        val url = response.response!!.url
        val bundle = Bundle()
        bundle.putString("url", url)

        // Opened for a result; onActivityResult closes this screen when the browser returns
        // RESULT_OK for CONFIRM_BUY_ACTIVITY_REQUEST.
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.CONFIRM_BUY_ACTIVITY_REQUEST,
            bundle,
        )
    }

    /** The presenters report the boleto, debit and Pix answers through their views' names. */
    override fun onBoletoResponse(response: BoletoResponse) = onBoletoSuccess(response)

    override fun onDebitoResponse(response: DebitoResponse) = onDebitSuccess(response)

    override fun onPixResponse(response: PixResponse) = onPixSuccess(response)

    /** The pass bought by card: its tickets and the user are stored and the screen closes with RESULT_OK. */
    override fun onPassBought(response: BuySubscriptionResponse) {
        response.response?.tickets?.let { appPreferenceHelper.saveTickets(it) }
        response.response?.user?.let { appPreferenceHelper.saveUser(it) }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Stores the Pix answer in preferences, then opens PixActivity.
     */
    override fun onPixSuccess(response: PixResponse) {
        appPreferenceHelper.savePix(response)
        startActivitySafely(PixActivity::class.java)
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout while it is hidden.
     */
    override fun setProgressVisible(visible: Boolean) {
        binding.progressOverlay.pgProgressOverlay.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    // The user update runs with the progress overlay, never with a pull-to-refresh.
    override fun setRefreshing(active: Boolean) {}

    /**
     * While loading, the button text is cleared and pbConfirmBuy is shown; when loading ends, the
     * text comes back from screenLanguages or R.string.buy.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.pbConfirmBuy.visibility = View.VISIBLE
            binding.btBuyAssinature.text = ""
        } else {
            // The progress bar is hidden once loading ends.
            binding.pbConfirmBuy.visibility = View.GONE
            val languages = screenLanguages
            binding.btBuyAssinature.text = if (languages != null) languages.title else getString(R.string.buy)
        }
    }

    /**
     * Stores and keeps the refreshed user when the answer has one. The selfie check then reads
     * preferences, so it sees the new user if one came and the earlier stored user if not.
     */
    override fun onUserLoaded(response: UserResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
            user = it
        }

        if (appPreferenceHelper.getUser()?.selfieCAF?.hasSelfie == true) {
            // Request code 111 is matched in onActivityResult, which closes this screen when the
            // selfie screen returns RESULT_CANCELED.
            startActivityForResultSafely(SelfieActivity::class.java, 111)
        }
    }

    override fun onUserError(error: ErrorMessage) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        loadingDialog = AppUtils.createOkDialogDefault(this, error)
        // The dialog is shown only while this window has focus; showError checks isFinishing
        // instead.
        if (hasWindowFocus()) {
            loadingDialog?.show()
        }

        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        val languages = screenLanguages
        binding.btBuyAssinature.text = if (languages != null) languages.title else getString(R.string.buy)
    }

    /** The user refreshed when the screen opens arrives here, as the refresh's answer did in the first commit (onUserLoaded). */
    override fun onUserUpdated(response: UserResponse) = onUserLoaded(response)

    /**
     * Stores the user from the answer when there is one, then closes the screen with RESULT_OK.
     */
    fun onUserUpdateSuccess(response: UserResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        setResult(RESULT_OK)
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Does nothing for a null rate. The placeholder Rate(description = "default", title = "", id =
     * "default") built in onCreate shows R.string.title_rate_default and
     * R.string.description_rate_default instead of its own empty title and "default" text. A
     * transportation-card rate opens a DescriptionDialog tagged "BU" and shows fallbackLabel as
     * its description.
     */
    fun showRate(rate: Rate?) {
        rate?.let {
            val title = if (it.description == "default") getString(R.string.title_rate_default) else it.title
            binding.tvCardTitle.text = title
            binding.txPreco.text = it.price
            binding.txPreco.visibility = View.VISIBLE
            val description = when {
                it.description == "default" -> getString(R.string.description_rate_default)
                it.isTransportationCard == true -> {
                    DescriptionDialog().apply {
                        targetFragment
                        show(supportFragmentManager, "BU")
                    }
                    fallbackLabel
                }
                else -> it.description
            }

            binding.txPeriodo.text = description
            // btBuyPass is set to WRAP_CONTENT height once a rate is shown, and the price goes to
            // both txPreco and tvRate.
            val lp = binding.btBuyPass.getLayoutParams()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.btBuyPass.setLayoutParams(lp)
            binding.tvRate.text = it.price
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // More than one block below can react to the same result, so the order matters: the selfie
        // cancel and the browser success both call finish before the payment and rate branches
        // run.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            111 -> {
                if (resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
            4 -> {
                data?.getStringExtra("password")
            }
        }

        if (RESULT_OK == resultCode && IntentExtras.CONFIRM_BUY_ACTIVITY_REQUEST == requestCode) {
            finish()
        }

        // The payment request is checked first, so a pendingRequestCode equal to
        // PAYMENT_REQUEST_ACTIVITY never reaches the rate branch below.
        if (IntentExtras.PAYMENT_REQUEST_ACTIVITY == requestCode) {
            if (data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_PAYMENT_METHOD)) {
                    val paymentMethod = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    // Branches follow the ordinal of the selected PaymentMethodsEnum
                    when (paymentMethod.ordinal) {
                        // Card: channel CARD and code "C". The card is replaced only when the
                        // CREDIT_CARD extra is present, but CARD_TYPE must be present, because
                        // casting a missing extra to the non-null TypePaymentEnum throws.
                        3 -> {
                            IntentExtras.paymentChannel = CardFlag.CARD
                            paymentType = "C"

                            data.getParcelableExtra<CreditCard>(IntentExtras.CREDIT_CARD)?.let {
                                creditCard = it
                            }

                            creditType = data.getSerializableExtra(
                                IntentExtras.CARD_TYPE,
                            ) as TypePaymentEnum
                            // updatePaymentOption branches on ordinals too, so the constant passed
                            // must have the ordinal of the branch meant to draw it.
                            updatePaymentOption(PaymentMethodsEnum.CARD)
                        }

                        // Ordinal 4 gives channel BILL and code "D"; ordinal 6 gives PIX and "X".
                        4 -> {
                            IntentExtras.paymentChannel = CardFlag.BILL
                            paymentType = "D"
                            updatePaymentOption(PaymentMethodsEnum.BILLET)
                        }

                        6 -> {
                            IntentExtras.paymentChannel = CardFlag.PIX
                            paymentType = "X"
                            updatePaymentOption(PaymentMethodsEnum.PIX)
                        }

                        // Tariff: code "T", and the rate is read from the REQUEST_CODE extra. If
                        // that extra is missing, rate becomes null and showRate leaves the screen
                        // as it was.
                        7 -> {
                            IntentExtras.paymentChannel = CardFlag.TARIFF
                            paymentType = "T"
                            rate = data.getParcelableExtra(
                                IntentExtras.REQUEST_CODE,
                            )
                            showRate(rate)
                        }

                        else -> {
                            IntentExtras.paymentChannel = CardFlag.CREDITS
                            paymentType = "A"
                            updatePaymentOption(PaymentMethodsEnum.CREDIT)
                        }
                    }
                }
            }
        } else if ((pendingRequestCode == requestCode || IntentExtras.TARIFF_LISTING_ACTIVITY_REQUEST == requestCode) &&
            data != null
        ) {
            if (data.hasExtra(IntentExtras.REQUEST_CODE)) {
                rate = data.getParcelableExtra(IntentExtras.REQUEST_CODE)
                showRate(rate)
            }
        }
    }

    /**
     * Receives the password and the CVV and sends the card purchase. Any of the seven flags picks
     * the general request, which carries the CVV and the paymentType code; otherwise
     * CardPaymentParams carries the password, the IMEI and the CVV. The password reaches only the
     * CardPaymentParams path.
     */
    override fun onCredentialsChanged(
        password: String,
        cvv: String,
    ) {
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, false)

        val aleUser = appPreferenceHelper.getUser()
        val gloId = aleUser?.globalId ?: ""
        // Both objects start as placeholders; only the one matching the flag check below is filled
        // and sent.
        var request = GeneralPaymentRequest("", "", "", "", "")

        var paymentParams = CardPaymentParams()

        if (FeatureFlags.usesGeneralPayment() ||
            FeatureFlags.usesGatewayPayment() ||
            FeatureFlags.usesTokenPayment() ||
            FeatureFlags.usesCvvPayment() ||
            FeatureFlags.usesWalletPayment() ||
            FeatureFlags.usesSplitPayment() ||
            FeatureFlags.usesHubPayment()
        ) {
            // In the general path the payment type sent is the paymentType code chosen by the user.
            val paymentTypeValue = paymentType
            val accessToken =
                if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken()
                else appPreferenceHelper.getUserToken()
            val credit = creditCard
            // In this path the card token is sent whatever the channel, and a null token becomes
            // the text "null".
            val cardtoken = credit.cardtoken.toString()
            // The rate's token comes first, then the open fare's; when both are null, the text
            // "null" is sent as the product token.
            val ratess = rate?.rateToken ?: openRate?.openRatesToken
            val rateToken = ratess.toString()

            request =
                GeneralPaymentRequest(
                    userToken = accessToken,
                    globalId = gloId,
                    paymentType = paymentTypeValue,
                    paymentToken = cardtoken,
                    productToken = rateToken,
                ).apply { cardCvv = cvv }
        } else {
            paymentParams =
                CardPaymentParams(
                    typeCode = rate?.id.toString(),
                    cardToken = if (creditCard != null && CardFlag.CARD == IntentExtras.paymentChannel) creditCard.cardtoken.toString() else "",
                    userPassword = password,
                    imei = appPreferenceHelper.getIMEI(),
                    userToken = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
                    globalid = gloId,
                    securityCodeDynamic = cvv,
                )
        }

        val view = currentFocus

        if (view != null) {
            hideKeyboard(view)
        }

        try {
            if (TimerHelper.isNetworkConnected(this)) {

                // The same seven flags are checked again here, so the request sent is the one that
                // was filled above.
                if (FeatureFlags.usesGeneralPayment() ||
                    FeatureFlags.usesGatewayPayment() ||
                    FeatureFlags.usesTokenPayment() ||
                    FeatureFlags.usesCvvPayment() ||
                    FeatureFlags.usesWalletPayment() ||
                    FeatureFlags.usesSplitPayment() ||
                    FeatureFlags.usesHubPayment()
                ) {
                    generalPaymentPresenter.requestCardRegistration(request)
                } else {
                    presenter.processCardPayment(paymentParams)
                }
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Clears the no-touch flag, shows the error unless the activity is finishing, then turns the
     * buy button back on with its normal title, so the user can try again after any failed
     * request.
     */
    override fun showError(error: ErrorMessage) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        loadingDialog = AppUtils.createOkDialogDefault(this, error)
        if (!isFinishing) {
            loadingDialog?.show()
        }
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        val languages = screenLanguages
        binding.btBuyAssinature.text = if (languages != null) languages.title else getString(R.string.buy)
    }

    /**
     * The empty check runs before trimming, so a CVV of only spaces such as "  " passes and
     * reaches the password dialog as "".
     */
    override fun validateCvv(cvv: String) {
        if (cvv.isEmpty()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            DialogHelper.showPasswordDialog(this, cvv = cvv.trim())
        }
    }

    private fun configureApplicationComponents() {
        // The component comes from AppModule with an ActivityModule for this screen; each field
        // below takes one of its providers.
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()

        boletoPresenter = component.provideBillingFlow()

        val defaultCardPresenter = TicketPresenter(11, false)
        defaultCardPresenter.disposables = CompositeDisposable()
        presenter = defaultCardPresenter

        presenterRate = component.provideSettingsInteractor()

        debitPresenter = component.provideRouteInteractor()

        generalPaymentPresenter = component.provideUserProfile()

        appPreferenceHelper = component.provideStorage()

        presenterUserUpdate = component.provideUserController()

        pixPresenter = component.provideFareInteractor()

        // These providers are called a second time and the later result replaces the earlier one
        // in each field.
        boletoPresenter = component.provideBillingFlow()

        presenterRate = component.provideSettingsInteractor()

        presenterUserUpdate = component.provideUserController()

        val interactor = ThrowableHelper(3)
        val cardPresenter = TicketPresenter(11, false)
        cardPresenter.disposables = CompositeDisposable()
        cardPresenter.interactor = interactor
        // presenter is a locally built TicketPresenter with its own interactor and disposables
        // rather than one from the component. onDestroy clears these same disposables.
        presenter = cardPresenter

        generalPaymentPresenter = component.provideUserProfile()

        debitPresenter = component.provideRouteInteractor()

        pixPresenter = component.provideFareInteractor()

        // Views and contexts are attached only after the last assignment of each field, so the
        // objects that call back into this screen are the ones kept.
        presenterUserUpdate.attachView(this)
        presenterUserUpdate.context = this
        presenter.view = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        presenterRate.attachView(this)
        presenterRate.context = this
        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.context = this
        pixPresenter.attachView(this)
        pixPresenter.context = this
    }

    /**
     * Up navigation clears the shared payment state and closes the screen without setting a
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            dismissResources()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Worked through: if creditType.value is "credit", the lookup returns the R.string.credit text
     * and paymentDescription becomes " - " followed by it; LabelBuilder then combines the card
     * number with that description.
     */
    private fun setCardFlag() {
        paymentDescription = " - " + paymentLabels[creditType.value]
        paymentLabel = LabelBuilder.buildPaymentLabel(creditCard.number, paymentDescription)
    }

    /**
     * Draws the chosen method on the payment row. Ordinal 0 shows the payment-option language or
     * the no-method strings; 4 draws the bill icon; 6 the Pix symbol; 7 the transport card icon
     * under the billet title. Any other ordinal shows the profile circle and the user's name.
     */
    fun updatePaymentOption(paymentMethod: PaymentMethodsEnum) {
        // Branches follow the ordinal of PaymentMethodsEnum
        when (paymentMethod.ordinal) {
            0 -> {
                val languages = AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.PAYMENT_OPTION)
                binding.txPayment.text = languages?.title ?: getString(R.string.no_payment_method_title)
                binding.txPaymentDescription.text =
                    languages?.description ?: getString(R.string.no_payment_method)
            }
            // Card: the label built by setCardFlag replaces the description in larger text. The
            // card image is loaded with Picasso only when its URL is non-empty; otherwise the
            // image view is hidden.
            3 -> {
                setCardFlag()
                binding.txPayment.text = ""
                binding.txPaymentDescription.textSize = 18F
                binding.txPaymentDescription.setTextColor(ContextCompat.getColor(this, 2131099687))
                binding.txPaymentDescription.text = paymentLabel

                if (creditCard.image?.isNotEmpty() == true) {
                    creditCard.image?.let { url ->
                        Picasso
                            .get()
                            .load(url)
                            .into(binding.ivOptionPay)
                    }
                    binding.ivOptionPay.visibility = View.VISIBLE
                } else {
                    binding.ivOptionPay.visibility = View.GONE
                }
            }
            4 -> {
                binding.txPayment.text = getString(R.string.title_billet)
                binding.txPaymentDescription.text = getString(R.string.title_billet)
                binding.txPaymentDescription.textSize = 16F
                binding.txPaymentDescription.setTextColor(ContextCompat.getColor(binding.txPaymentDescription.context, R.color.textColor))
                binding.ivOptionPay.visibility = View.VISIBLE
                val paymentNone = ContextCompat.getDrawable(this, R.drawable.ic_payment_bill)
                binding.ivOptionPay.setImageDrawable(paymentNone)
            }
            6 -> {
                binding.txPayment.text = getString(R.string.pay)
                binding.txPaymentDescription.text = getString(R.string.pay)
                binding.txPaymentDescription.textSize = 16F
                binding.txPaymentDescription.setTextColor(ContextCompat.getColor(binding.txPaymentDescription.context, R.color.textColor))
                binding.ivOptionPay.visibility = View.VISIBLE
                val paymentDrawable = ContextCompat.getDrawable(this, R.drawable.pix_simbol)
                binding.ivOptionPay.setImageDrawable(paymentDrawable)
            }
            7 -> {
                binding.txPayment.text = getString(R.string.title_billet)
                binding.txPaymentDescription.text = getString(R.string.title_billet)
                binding.txPaymentDescription.textSize = 16F
                binding.txPaymentDescription.setTextColor(ContextCompat.getColor(binding.txPaymentDescription.context, R.color.textColor))
                binding.ivOptionPay.visibility = View.VISIBLE
                val paymentDrawable = ContextCompat.getDrawable(this, R.drawable.ic_transport_payment_card)
                binding.ivOptionPay.setImageDrawable(paymentDrawable)
            }
            else -> {
                val paymentCircle = ContextCompat.getDrawable(this, R.drawable.ic_profile_circle)
                binding.ivOptionPay.setImageDrawable(paymentCircle)
                binding.txPayment.text = getString(R.string.title_bil_profile)

                binding.txPaymentDescription.text = user?.name
                binding.txPaymentDescription.textSize = 16F
                binding.txPaymentDescription.setTextColor(ContextCompat.getColor(binding.txPaymentDescription.context, R.color.textColor))
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Companion fields belong to the class, not to one screen, so they keep their values across
     * instances for as long as the process lives. That is why dismissResources resets them and why
     * onActivityResult can set paymentType for the requests that read it.
     */
    companion object {
        /**
         * Holds one of "C", "D", "X", "T" or "A" after a selection and is sent as formPayment or
         * paymentType; "" means nothing was chosen.
         */
        var paymentType: String = ""
        private var paymentDescription: String = ""
        private var paymentLabel: String = ""
        private var paymentLabels: LinkedHashMap<String, String> = LinkedHashMap()

        /**
         * Set from the CARD_TYPE extra when a card is picked; its value is the key setCardFlag
         * looks up in paymentLabels.
         */
        var creditType: TypePaymentEnum = TypePaymentEnum.CREDIT
    }
}
