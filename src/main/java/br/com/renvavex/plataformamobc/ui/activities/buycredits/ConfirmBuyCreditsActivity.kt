/*
 * Runs the confirmation screen for buying credits, where the user picks a payment method and
 * confirms the purchase. onCreate reads the amount, ticket, valueTag and openRate from the intent,
 * wires the presenters and sets the click listeners. The chosen method returns through
 * onActivityResult and enables the confirm button. Each payment response stores its result and
 * pendingPaymentType, then startPurchase refreshes the stored user. onUserUpdated then opens the
 * boleto, Pix or PicPay screen, or finishes for a card payment. A debit payment instead opens a
 * browser, whose OK result closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import app.presenter.UserUpdatePresenter

import app.ui.base.BaseActivity
import app.ui.binding.ActivityConfirmBuyCreditsBinding
import card.CardView
import androidx.core.content.ContextCompat
import app.navigation.CredentialsListener
import app.credits.ConfirmBuyCreditsClickListener
import credits.BuyCreditView
import credits.CreditsInteractor
import app.payment.CvvListener
import views.BoletoView
import app.di.AppModule
import dialogs.ErrorDialog
import dialogs.DialogHelper
import enums.NoticeType
import enums.PaymentType
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import app.ui.listeners.ClickDispatcher
import app.model.PaymentValueTag
import modules.ActivityModule
import app.request3.CardPaymentParams
import app.login.PermissionCallbacks
import picpay.LoadingListener
import picpay.ResultInteractor
import preferences.AppPreferenceHelper as PreferenceStore
import app.request2.UserUpdateRequest
import app.fingerprint.RequestPresenter
import views.InfoView as SessionCallback
import app.ble.BleUtil
import views.ViewUtils
import app.parking.AppUtils
import app.parking.IntentExtras
import app.parking.TimerHelper
import api.request.ParkingPaymentParams
import api.request.PaymentTokenParams
import injection.ActivityUtils
import irregularity.IrregularityView as ViewStateListener

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * Implements the view and callback interfaces of all its presenters, so every presenter calls back
 * into this single object; the purchase state they share lives in the fields below.
 */
class ConfirmBuyCreditsActivity : BaseActivity(), CvvListener, CardView, BuyCreditView,
    BoletoView, LoadingListener, CredentialsListener, PermissionCallbacks, ViewStateListener,
    SessionCallback {
    lateinit var binding: ActivityConfirmBuyCreditsBinding
    /**
     * The lateinit presenters and the store are assigned in onCreate, so any callback that arrives
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenterSession: RequestPresenter
    lateinit var presenter: ResponseHandler
    lateinit var boletoPresenter: BleUtil
    lateinit var picPayPresenter: RequestPresenter
    lateinit var pixPresenter: BleUtil
    lateinit var debitPresenter: RequestPresenter
    lateinit var userUpdatePresenter: UserUpdatePresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Starts as an empty CreditCard and is replaced by the picker's result; its number and image
     * fill the card row, and its cardtoken goes into the card payment body.
     */
    var creditCard: CreditCard? = CreditCard()
    /**
     * Read from the "value" extra with 0.0 as the fallback, and sent as text through toString, so
     * 12.5 becomes "12.5".
     */
    var value: Double? = 0.0
    /**
     * getStringExtra can return null here, and ticket.toString() then sends the text "null".
     */
    var ticket: String? = ""
    private var screenLanguage: ScreenLanguages? = null
    private var errorDialog: ErrorDialog? = null
    private var screenLanguagesList: ArrayList<ScreenLanguages>? = null
    /**
     * Its key selects the suffix from paymentTypeLabels when a card row is drawn.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    /**
     * Filled in onCreate with only the "credit" and "debit" keys; a key missing from the map is
     * printed as "null" in the card description.
     */
    private val paymentTypeLabels = linkedMapOf<String, String>()
    /**
     * Empty until a method is picked, then one of the one-letter companion codes; only whether it
     * is empty is read, and that decides whether the confirm button is active.
     */
    var paymentFlag: String = ""
    /**
     * Defaults used when the intent has no "valueTag" extra; the screen reads its method texts,
     * value labels, credit token and pix flag.
     */
    var valueTag = PaymentValueTag(
        0.0, false, "R$", "", "", "", 0, "", 0.0, true, "", false, "", "", true, "", true, ""
    )
    var openRate: OpenRate? = null
    /**
     * Set by each payment response right after startPurchase and read by onUserUpdated to pick the
     * next screen; the initial empty string matches no branch, so a user update then only saves
     * the user.
     */
    private var pendingPaymentType: String? = ""
    /**
     * These three responses are kept until onUserUpdated saves the matching one and opens its
     * screen.
     */
    private var boletoResponse: BoletoResponse? = null
    private var picPayResponse: PicPayResponse? = null
    private var pixResponse: PixResponse? = null

    /** The debit requests ConfirmBuyCreditsClickListener builds: by open rate, or by value and ticket. */
    var sessionManager: PaymentTokenParams? = null
    var cacheHelper: ParkingPaymentParams? = null

    /**
     * Returns RESULT_OK with the "VOLTAR" extra set to back; the card path passes DEFAULT_CODE, so
     * the caller receives 0.
     */
    fun setResultAndFinish (back: Int) {

        val data = Intent()
        data.putExtra("VOLTAR",back)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Blocks touches and the confirm button, then asks for a user update with request code 1. The
     * token is the user token, or the access token when the user token is empty. Every non-debit
     * payment response calls this, so the stored user is refreshed before the next step.
     */
    fun startPurchase() {
        // Passing FLAG_NOT_TOUCHABLE as both flags and mask ignores taps on the whole window until
        // a response handler or onError clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, false)
        // An empty globalId is sent when no user is stored.
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        val userRequest = UserUpdateRequest(
            globalId,
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        )
        try {
            // Offline, the request is never sent, and onError restores the window and shows the
            // connection message.
            if (TimerHelper.isNetworkConnected(this)) {
                userUpdatePresenter.requestUserUpdate(userRequest, 1)
            } else {
                onError(TimerHelper.createErrorMessage(this))
            }

        } catch (e: Exception) {
            // A synchronous failure while sending is logged and shown as a generic message, which
            // also clears the touch block.
            Log.e("Plataforma", "Error: ", e)
            onError(TimerHelper.createEmptyMessage(this))
        }

    }

    /**
     * The one-letter codes go into paymentFlag, one for each method returned by the picker;
     * DEFAULT_CODE is the value returned for a finished card purchase.
     */
    companion object {
        const val DEFAULT_CODE = 0
        private const val DEFAULT_CARD = "C"
        private const val DEFAULT_DEBIT = "D"
        private const val DEFAULT_PIC_PAY = "P"
        private const val DEFAULT_PIX = "X"

    }

    /**
     * The key picks which layout the payment row gets; a key that matches no branch leaves the
     * texts as they are. In every case the button's active state is then recomputed from
     * paymentFlag, so the onCreate call with PAYMENT_DEFAULT leaves the button inactive.
     */
    fun updatePaymentMethodView(paymentType: String) {
        var scren: ScreenLanguages?
        when (paymentType) {

            IntentExtras.PAYMENT_DEFAULT -> {
                // The first language entry named PAYMENT_OPTION supplies the title and
                // description; when the list is null or has no match, the string resources are
                // used.
                scren = screenLanguagesList?.firstOrNull {
                    it.name == "PAYMENT_OPTION"
                }
                val title = scren?.title ?: getString(R.string.lb_select_payment)
                binding.tvPaymentTitle.text = title

                val description = scren?.description ?: getString(R.string.lb_no_description)
                binding.tvPaymentDescription.text = description

            }
            IntentExtras.EXTRA_CREDIT_CARD -> {
                // For example, a card number "1234" with the key "debit" gives the description
                // "1234 - " followed by the lb_debit text; a null creditCard prints its number as
                // "null".
                val cardTypeLabel = " - ${paymentTypeLabels[this.paymentType.key]}"
                val numberCard = creditCard?.number + cardTypeLabel
                binding.tvPaymentTitle.text = ""
                binding.tvPaymentDescription.apply {
                    textSize = 18f
                    setTextColor(ContextCompat.getColor(context,R.color.mob_gray_600))
                    text = numberCard
                }
                binding.ivCardBrand.apply {
                    // A non-empty image link is loaded into the brand icon with Picasso and shown;
                    // an empty link hides the icon.
                    if(creditCard?.image!!.isNotEmpty()){
                        val imageLink = creditCard?.image
                        if (imageLink != null) {
                            Picasso.get()
                                .load(imageLink)
                                .into(binding.ivCardBrand)
                        }
                        visibility = View.VISIBLE
                    }else{
                        visibility = View.GONE
                    }

                }
            }
            // The debit option shows a fixed title, the valueTag paymentSlipText and the debit
            // drawable.
            IntentExtras.TYPE -> {
                binding.tvPaymentTitle.text = getString(R.string.lb_card_button_debit)
                val description = valueTag.paymentSlipText

                binding.tvPaymentDescription.apply {
                    text = description
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context,R.color.gray_text))
                }
                binding.ivCardBrand.apply {
                    visibility = View.VISIBLE
                    val debit = ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity,
                        R.drawable.debit)
                    setImageDrawable(debit)
                }
            }
            // PicPay follows the same layout, with its own title, valueTag picPayText and the
            // picpay drawable.
            IntentExtras.TYPE_PICPAY -> {
                binding.tvPaymentTitle.text = getString(R.string.lb_user_payment_title)
                val description = valueTag.picPayText
                binding.tvPaymentDescription.apply {
                    text = description
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context,R.color.gray_text))
                }
                binding.ivCardBrand.apply {
                    visibility = View.VISIBLE
                    val picpay = ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity,
                        R.drawable.picpay)
                    setImageDrawable(picpay)
                }
            }

            IntentExtras.TYPE_PIX -> {
                // The Pix title comes from the stored language list looked up through
                // AppUtils.findScreenLanguage, not from screenLanguagesList, so the title stays
                // null when no entry is named "PIX_TITLE".
                scren = AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.PIX_TITLE)
                binding.tvPaymentTitle.text = scren?.title

                val description = valueTag.pixText
                binding.tvPaymentDescription.apply {
                    text = description
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context,R.color.gray_text))
                }
                binding.ivCardBrand.apply {
                    visibility = View.VISIBLE
                    val picpay = ContextCompat.getDrawable(this@ConfirmBuyCreditsActivity,
                        R.drawable.pix)
                    setImageDrawable(picpay)
                }
            }
        }

        // The button becomes active only once onActivityResult has set a paymentFlag.
        val shouldShowSellButton =  paymentFlag.isNotEmpty()
        ViewUtils.setActive(binding.btBuyAssinature, shouldShowSellButton)
    }

    /**
     * Clears the touch block and saves any inbox messages, then startPurchase blocks the window
     * again for the user update. The boleto is saved and BarcodeActivity opens only in
     * onUserUpdated. The pending type and response are set after the request is sent, which relies
     * on the update answer arriving later.
     */
    override fun onBoletoResponse(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        response.response?.inboxMessages?.let { inboMessage ->
            appPreferenceHelper.saveInboxMessages(inboMessage)
        }
        startPurchase()
        pendingPaymentType = "BOLETO"
        boletoResponse = response
    }

    /**
     * The card purchase went through: the user (its balance) is refreshed, and onUserUpdated then
     * closes this screen with the default code.
     */
    override fun onPaymentStatus(paymentStatusResponse: Boolean) {
        startPurchase()
        pendingPaymentType = "CREDIT"
    }

    /**
     * The Pix answer waits in pixResponse until the user update opens PixActivity.
     */
    override fun onPixResponse(response: PixResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        startPurchase()
        pendingPaymentType = "PIX"
        pixResponse = response
    }

    /**
     * Restores the window and button, builds the OK dialog, and puts back the button text that
     * loading cleared: the ZAE_CONFIRM_SALE title, or lb_button_confirm when there is none. The
     * dialog is shown only when this window has focus; otherwise it is built and kept but not
     * displayed.
     */
    override fun onError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        errorDialog = AppUtils.createOkDialogDefault(this, error)

        val language = screenLanguage
        val title = if (language != null) language.title else getString(R.string.lb_button_confirm)
        binding.btBuyAssinature.text = title
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /** The error of the boleto, debit, Pix and user requests, shown like any other. */
    override fun showError(error: ErrorMessage) {
        onError(error)
    }

    /**
     * Delegates to showLoading, so progress is drawn the same way whichever interface asks.
     */
    override fun setProgressVisible(active: Boolean) {
        showLoading(active)
    }

    /**
     * This screen has no refresh indicator, so the call does nothing.
     */
    override fun setRefreshing(active: Boolean) {}

    override fun onPicPayResponse(response: PicPayResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        // Same order as the Pix path: onUserUpdated opens PicPayActivity from the stored
        // picPayResponse.
        startPurchase()
        pendingPaymentType = "PICPAY"
        picPayResponse = response
    }

    /**
     * While loading, the spinner is shown and the button text is emptied; hiding the spinner
     * restores the same title that onError uses.
     */
    override fun showLoading(visible: Boolean) {
        val progress = binding.pbLoading
        val title: String?
        if (visible) {
            progress.visibility = View.VISIBLE
            title = ""
            binding.btBuyAssinature.text = title

        } else {
            progress.visibility = View.GONE
            val language = screenLanguage
            title = if (language != null) language.title else getString(R.string.lb_button_confirm)
            binding.btBuyAssinature.text = title

        }

    }

    /**
     * Same behavior as showLoading, reached through the other callback interface.
     */
    override fun showLoadingState(visible: Boolean) {
        val progress = binding.pbLoading
        val title: String?
        if (visible) {
            progress.visibility = View.VISIBLE
            title = ""
            binding.btBuyAssinature.text = title

        } else {
            progress.visibility = View.GONE
            val language = screenLanguage
            title = if (language != null) language.title else getString(R.string.lb_button_confirm)
            binding.btBuyAssinature.text = title

        }
    }

    /**
     * A debit payment skips the user update. It opens BrowserActivity with the response URL and a
     * title for REQUEST_BROWSER, and a RESULT_OK from that activity finishes this screen in
     * onActivityResult.
     */
    override fun onDebitoResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)
        val url = response.response!!.url
        val args = Bundle()
        args.putString("url", url)
        args.putString(
            "title",
            if (screenLanguage?.title != null) screenLanguage?.title else getString(R.string.lb_request_debit_button)
        )
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_BROWSER,
            args
        )
    }

    /**
     * Always clears the touch block and saves the returned user when present, then continues the
     * flow chosen by pendingPaymentType.
     */
    override fun onUserUpdated(response: UserResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, true)

        response.response?.user?.let { appPreferenceHelper.saveUser(it) }

        pendingPaymentType?.let { type ->
            when (type) {
                "BOLETO" -> {
                    // When no response was stored, the method returns without opening a screen.
                    val responseIntent = boletoResponse ?: return
                    appPreferenceHelper.saveBoleto(responseIntent)
                    startActivitySafely(BarcodeActivity::class.java)
                }

                "PIX" -> {
                    val responseIntent = pixResponse ?: return
                    appPreferenceHelper.savePix(responseIntent)
                    startActivitySafely(PixActivity::class.java)
                }

                "PICPAY" -> {
                    val responseIntent = picPayResponse ?: return
                    appPreferenceHelper.savePicPayResponse(responseIntent)
                    startActivitySafely(PicPayActivity::class.java)
                }

                "CREDIT" -> setResultAndFinish(DEFAULT_CODE)
            }
        }
    }

    /**
     * Receives the password together with the CVV. It builds the card payment body from the card
     * token, amount, ticket, token, globalId, password, valueTag's creditToken (or an empty
     * string) and the CVV. It then blocks the window and sends the purchase when online; the
     * presenter answers through this view's callbacks.
     */
    override fun onCredentialsChanged(password: String, cvv: String) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(binding.btBuyAssinature, false)
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        val body = CardPaymentParams(
            creditCard?.cardtoken.toString(), value.toString(), ticket.toString(),
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
            globalId,
            password, valueTag.creditToken ?: "", cvv
        )
        // The keyboard of the focused view is hidden so it does not stay over the loading state or
        // an error dialog.
        val view = currentFocus

        if (view != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.buyPass(body)
            } else {
                onError(TimerHelper.createErrorMessage(this))
            }

        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * An empty CVV only raises a toast; otherwise the password dialog opens with the trimmed CVV.
     */
    override fun validateCvv(cvv: String) {
        if (cvv.isEmpty())
            Toast.makeText(
                this,
                "Você precisa passar o seu CVV",
                Toast.LENGTH_SHORT
            ).show()
        else {
            DialogHelper.showPasswordDialog(
                this,
                cvv = cvv.trim()
            )
        }
    }

    /**
     * Request 1 is handled whenever data is present, whatever the result code. Its extras are
     * tested in a fixed order (card, debit, PicPay, Pix), and the first match sets paymentType,
     * paymentFlag and the row. Of the other results, only REQUEST_BROWSER with RESULT_OK has an
     * effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1: a payment method was chosen, 4: a password was entered
        when (requestCode) {
            1 -> if (data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_CREDIT_CARD)) {
                    // Assumes the picker always sends EXTRA_PAYMENT_TYPE with the card; if it
                    // is missing, the cast throws.
                    creditCard = data.getParcelableExtra<CreditCard>(IntentExtras.EXTRA_CREDIT_CARD)!!
                    paymentType = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as PaymentType
                    paymentFlag = DEFAULT_CARD
                    updatePaymentMethodView(IntentExtras.EXTRA_CREDIT_CARD)
                } else if (data.hasExtra(IntentExtras.TYPE)) {
                    // The debit, PicPay and Pix branches read paymentType from the same extra they
                    // were detected by, and the cast throws if it holds no PaymentType.
                    paymentType = data.getSerializableExtra(IntentExtras.TYPE) as PaymentType
                    paymentFlag = DEFAULT_DEBIT
                    updatePaymentMethodView(IntentExtras.TYPE)
                } else if (data.hasExtra(IntentExtras.TYPE_PICPAY)) {
                    paymentType = data.getSerializableExtra(IntentExtras.TYPE_PICPAY) as PaymentType
                    paymentFlag = DEFAULT_PIC_PAY
                    updatePaymentMethodView(IntentExtras.TYPE_PICPAY)
                } else if (data.hasExtra(IntentExtras.TYPE_PIX)) {
                    paymentType = data.getSerializableExtra(IntentExtras.TYPE_PIX) as PaymentType
                    paymentFlag = DEFAULT_PIX
                    updatePaymentMethodView(IntentExtras.TYPE_PIX)
                }
            }
            4 -> if (data != null) {
                data.getStringExtra("password")
            }
        }
        // Only the browser result is checked against RESULT_OK; it closes the screen with
        // RESULT_OK and no extras.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                IntentExtras.REQUEST_BROWSER -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmBuyCreditsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every presenter and the store come from this one component, built around an
        // ActivityModule for this activity.
        val component = AppModule().apply {
            this.appConfig = ActivityModule(this@ConfirmBuyCreditsActivity, false)
        }.withDefaults()
        // The store and the session presenter come first; the remaining presenters are taken
        // from the component right after.
        appPreferenceHelper = component.provideStorage()
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)
        presenter = component.provideCreditsController(CreditsInteractor())
        debitPresenter = component.provideRouteInteractor()
        boletoPresenter = component.provideBillingFlow()
        picPayPresenter = component.providePicPayPresenter(ResultInteractor())
        pixPresenter = component.provideFareInteractor()
        userUpdatePresenter = component.provideUserController()

        // Each presenter gets this activity as both its view and its context before any click can
        // start a request.
        presenterSession.attachView(this)
        presenterSession.context = this

        presenter.view = this
        presenter.context = this

        debitPresenter.attachView(this)
        debitPresenter.context = this

        boletoPresenter.attachView(this)
        boletoPresenter.context = this

        picPayPresenter.attachView(this)
        picPayPresenter.context = this

        pixPresenter.attachView(this)
        pixPresenter.context = this

        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this
        // Arguments for the payment chooser, filled further down and passed to its click
        // dispatcher.
        val result = Bundle()
        screenLanguagesList = appPreferenceHelper.getScreenLanguages()
        // The value row is shown only on the santos build
        binding.tvValue.visibility = if ("bikebh" == "santos") View.VISIBLE else View.GONE

        value = intent.getDoubleExtra("value", 0.0)
        ticket = intent.getStringExtra("ticket")

        // valueTag is replaced only when the extra exists and parses to a non-null value.
        if (intent.hasExtra("valueTag")) {
            intent.getParcelableExtra<PaymentValueTag>("valueTag")?.let {
                valueTag = it
            }
        }

        if (intent.hasExtra("openRate")) {
            openRate = intent.getParcelableExtra("openRate")
        }

        // An open rate, when present, fills the value, description and date; otherwise the value
        // label and currency text come from valueTag.
        val rate = openRate
        if (rate != null) {
            binding.tvValue.text = rate.value
            binding.tvOpenRateDescription.text = openRate?.description
            binding.tvOpenRateInfo.text = openRate?.date
        } else {
            binding.tvValue.text = valueTag.valueLabel
            binding.tvValueDescription.text = valueTag.currencyText
        }

        // The same listener class is built with 0, 1 and 2 for the close, details and confirm
        // views; the number is the only difference.
        val justCloseListener = ConfirmBuyCreditsClickListener(this, 0)
        binding.btClose.setOnClickListener(justCloseListener)

        updatePaymentMethodView(IntentExtras.PAYMENT_DEFAULT)

        // The payment chooser offers the package's own methods (boleto, PicPay, PIX) instead of
        // the balance and the wallet.
        result.putInt("EXTRA_TURN", 1)
        result.putParcelable("valueTag", valueTag)
        // Passes valueTag's pix flag to the chooser.
        result.putBoolean(IntentExtras.EXTRA_PIX_ENABLED, valueTag.pix)
        val creditCardListener = ClickDispatcher(18, result, this)
        binding.cvPaymentMethod.setOnClickListener(creditCardListener)

        val debitListener = ConfirmBuyCreditsClickListener(this, 1)
        binding.cvPaymentDetails.setOnClickListener(debitListener)

        // Only these two keys exist, so a card row whose paymentType has any other key shows
        // "null" as its suffix.
        paymentTypeLabels["credit"] = getString(R.string.lb_card_payment)
        paymentTypeLabels["debit"] = getString(R.string.lb_debit)

        val confirmSellListener = ConfirmBuyCreditsClickListener(this, 2)
        binding.btBuyAssinature.setOnClickListener(confirmSellListener)

        // The ZAE_CONFIRM_SALE entry supplies the header texts and the button title; without it
        // the layout's texts stay, and the button falls back to lb_button_confirm after loading or
        // an error.
        val data = screenLanguagesList?.firstOrNull {
            it.name == "ZAE_CONFIRM_SALE"
        }

        screenLanguage = data
        screenLanguage?.let { language ->
            val title = language.title
            binding.tvTitle.text = title
            binding.tvDescription.text = screenLanguage?.description
            binding.btBuyAssinature.text = title
        }

        // paymentFlag is still empty at this point, so the confirm button starts inactive.
        ViewUtils.setActive(binding.btBuyAssinature, paymentFlag != "")
    }

    /**
     * The presenters drop their pending requests when the screen is destroyed.
     */
    private fun disposable() {
        presenter.disposables?.clear()
        picPayPresenter.disposables?.clear()
        pixPresenter.disposables?.clear()
        debitPresenter.disposables?.clear()
        boletoPresenter.disposables?.clear()
        presenterSession.disposables?.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Pending presenter work is cleared before the activity is torn down.
     */
    override fun onDestroy() {
        disposable()
        super.onDestroy()
    }

    /**
     * The error text is ignored; the session is requested again with the stored IMEI.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.requestSession(appPreferenceHelper.getIMEI())
    }

}
