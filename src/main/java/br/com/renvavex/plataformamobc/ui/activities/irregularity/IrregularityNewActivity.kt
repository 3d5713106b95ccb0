/*
 * Shows the user's open irregularities and lets them choose a payment option before paying.
 * onCreate builds the presenters from the dependency module, attaches this activity as their view
 * and requests new irregularities with the session token. The presenters then call back into the
 * IrregularityView and ViewListener methods. onIrregularityNewResponse fills the header, list and
 * footer, and preselects the default payment option through selectPaymentOption, which also
 * derives the credit or debit type. Later callbacks open the Pix screen or a browser, and
 * onActivityResult applies an option chosen elsewhere or closes this screen after the browser
 * returns.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.dialog.ResponseHandler
import views.ViewUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import app.adapter.MultiViewAdapter
import app.adapter.SpacingItemDecoration
import app.auth.SessionParams
import adapters.CancelSelectListener
import app.fingerprint.RequestPresenter
import app.ble.BleUtil
import app.irregularity.listeners.IrregularityNewClickListener
import irregularity.IrregularityView
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ActivityIrregularityNewBinding
import app.ui.base.BaseActivity
import modules.ActivityModule
import app.di.AppModule
import app.runnables.ActivityAction
import app.parking.IntentExtras
import enums.NoticeType
import enums.PaymentType
import api.request.PaymentTokenParams
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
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
import java.util.ArrayList
import dialogs.ErrorDialog
import checkout.callbacks.ViewListener
import com.squareup.picasso.Picasso
import app.navigation.NavigationHelper

class IrregularityNewActivity : BaseActivity(), IrregularityView, ViewListener, CancelSelectListener {

    lateinit var binding: ActivityIrregularityNewBinding
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var presenter: RequestPresenter
    lateinit var debitPresenter: RequestPresenter
    lateinit var pixPresenter: BleUtil
    /**
     * Last option applied by selectPaymentOption or onActivityResult; it stays null until a
     * response or a returned result provides one.
     */
    var selectedPaymentOption: PaymentOption? = null
    var pendingTask: PaymentTokenParams? = null
    /**
     * Starts as CREDIT and keeps its current value whenever no accepted card kind decides
     * otherwise.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    private var screenLanguages: ScreenLanguages? = null

    /**
     * Set only by onPixResponse and onUserLoaded; onBackPressed reads it to decide how back
     * behaves.
     */
    private var responseReceived = false
    /**
     * Passed to selectPaymentOption for options returned from another screen; any value other than
     * noResultCode takes the branch that leaves paymentType untouched.
     */
    private val pendingResultCode = -1
    /**
     * Marks the default option taken from the irregularity response, the only case in which
     * selectPaymentOption derives paymentType itself.
     */
    private val noResultCode = -2

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityIrregularityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The module is given this activity before withDefaults builds the component that supplies
        // storage and the four presenters.
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val appComponent = componentBuilder.withDefaults()

        appPreferenceHelper = appComponent.provideStorage()
        generalPaymentPresenter = appComponent.provideUserProfile()
        presenter = appComponent.provideIrregularityInteractor()
        debitPresenter = appComponent.provideRouteInteractor()
        pixPresenter = appComponent.provideFareInteractor()

        // These assignments replace the presenters obtained just above, so the instances set up
        // and attached to this screen below are the ones returned by these calls.
        generalPaymentPresenter =
            appComponent.provideUserProfile()
        presenter =
            appComponent.provideIrregularityInteractor()
        debitPresenter =
            appComponent.provideRouteInteractor()
        pixPresenter =
            appComponent.provideFareInteractor()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        screenLanguages = AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_IRREGULARITY)

        val screenTitle = screenLanguages?.title ?: this.getString(R.string.irregularity)

        NavigationHelper.setupToolbar(this, screenTitle)

        // The presenters need their view and context before the irregularity request below, because
        // errors and responses from that request call back into this activity.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        presenter.context = this
        presenter.attachView(this)
        debitPresenter.attachView(this)
        debitPresenter.context = this
        pixPresenter.context = this
        pixPresenter.attachView(this)

        // An absent user gives an empty global id rather than null.
        val userAccessLevel = appPreferenceHelper.getUser()?.globalId ?: ""

        // The user token is preferred, and the access token is used only when the user token
        // equals the empty string.
        val accessToken =
            if (appPreferenceHelper.getUserToken().equals("")) appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        val params = SessionParams(accessToken, userAccessLevel)

        // Being offline and a thrown exception both end in showError, which re-enables the pay
        // button and resets its label.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenter.getNewIrregularities(params)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }

        // Both listeners get this activity; the integer argument is the only thing that differs
        // between them.
        binding.sideLayout.setOnClickListener(IrregularityNewClickListener(this, 0))
        binding.btResumeRegularizeNow.setOnClickListener(IrregularityNewClickListener(this, 1))
    }

    /**
     * Shows the option's title, description and icon. For card options it collects the accepted
     * kinds from cardsAccepted, compared case-insensitively, so ["Debit", "CREDIT"] gives the
     * types [DEBIT, CREDIT] in that order; other strings are ignored.
     */
    fun selectPaymentOption(resultCode: Int, data: PaymentOption) {

        selectedPaymentOption = data

        if (data.isCard == true) {

            val imageList = ArrayList<String>()
            val typeList = ArrayList<PaymentType>()

            data.cardsAccepted?.forEach {
                if (it.lowercase() == "credit") {
                    imageList.add(this.getString(R.string.credit))
                    typeList.add(PaymentType.CREDIT)
                }
                if (it.lowercase() == "debit") {
                    imageList.add(this.getString(R.string.debit))
                    typeList.add(PaymentType.DEBIT)
                }
            }
            // Example: with accepted ["debit", "credit"], isLastUseCreditCard true gives CREDIT,
            // while false or null gives DEBIT as the first accepted kind.
            if (noResultCode == resultCode) {
                // Credit is taken when the last card use was credit and credit is accepted;
                // otherwise the first accepted kind is used, and with none the type is kept.
                paymentType =
                    (if (data.isLastUseCreditCard == true) typeList.firstOrNull { it == PaymentType.CREDIT } else null)
                        ?: typeList.firstOrNull() ?: paymentType
                binding.subtitleText.text = data.title
                selectedPaymentOption = data
                binding.titleText.text = data.description
            } else {
                binding.subtitleText.text = data.title
                binding.titleText.text = data.description.toString()
            }
        } else {
            binding.subtitleText.text = data.title
            binding.titleText.text = data.description
        }

        val imageUrl = data.icon

        // Without an icon URL, Picasso is not called and the image view keeps whatever it showed
        // before.
        imageUrl?.let {
            Picasso.get()
                .load(it) // Carrega a URL da imagem
                .into(binding.ivResumeCardFlag) // A View onde a imagem será exibida
        }
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {

        // A missing or empty list hides the content and the footer and shows only the header.
        if (response.data?.irregularities.isNullOrEmpty()) {
            binding.contentLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
        } else {

            binding.contentLayout.visibility = View.VISIBLE

            binding.statusText.text = response.data?.layout?.description
            binding.valueText.text = response.data?.layout?.totalValueByVehicle
            binding.btResumeRegularizeNow.text = response.data?.layout?.payButtonText
            // Only the first option flagged defaultOption is preselected; with none flagged,
            // nothing is selected and the earlier labels remain.
            response.data?.let { data ->
                data.paymentOption?.firstOrNull { it.defaultOption == true }
                    ?.let {
                        selectPaymentOption(noResultCode, it)
                    }
            }
            binding.headerLayout.visibility = View.GONE
            binding.toolbar.text = response.data?.valueString ?: ""

            response.data?.irregularities
                ?.let { list ->

                    val adapter = MultiViewAdapter(ArrayList<Any>(list), this, this)

                    binding.recyclerView.adapter = adapter
                    binding.recyclerView.addItemDecoration(SpacingItemDecoration(8))
                    binding.recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
                } ?: return

            // The footer is made visible only after the list adapter has been set up.
            binding.footerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The Pix response is saved to preferences before PixActivity starts; nothing from it is
     * passed in the intent.
     */
    override fun onPixResponse(response: PixResponse) {

        responseReceived = true

        appPreferenceHelper.savePix(response)

        startActivitySafely(PixActivity::class.java)
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {

    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {

    }

    /**
     * Saves the returned user, which may be null. When the response carries an error, it builds a
     * dialog whose callback is an ActivityAction for this activity.
     */
    override fun onUserLoaded(response: UserResponse) {

        responseReceived = true

        appPreferenceHelper.saveUser(response.response?.user)

        var errorDialog: ErrorDialog? = null

        response.response?.error?.let {
            errorDialog = AppUtils.createOkDialogWithCallback(
                this,
                it,
                ActivityAction(
                    this,
                    7
                )
            )
        }

        // The dialog is shown only while this window has focus; otherwise it is dropped and never
        // shown.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the screen takes touches again even if a request had blocked
     * it.
     */
    override fun showError(error: ErrorMessage) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val errorDialog = AppUtils.createOkDialogDefault(this, error)

        // Once the activity is finishing the dialog is skipped, but the button reset below still
        // runs.
        if (!isFinishing) {
            errorDialog.show()
        }

        ViewUtils.setButtonEnabled(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = this.getString(R.string.pay)
    }

    /**
     * While loading, the button label is blanked. When loading ends, the label is set to the pay
     * string, which replaces any payButtonText set from the response.
     */
    override fun showLoading(loading: Boolean) {
        val string = if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            ""
        } else {
            // The progress bar is hidden as the label is restored.
            binding.progressBar.visibility = View.GONE
            this.getString(R.string.pay)
        }
        binding.btResumeRegularizeNow.text = string
    }

    override fun setContentVisible(visible: Boolean) {
        binding.includedItem.container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens BrowserActivity for a result, passing url and title extras; the title falls back to
     * the app name, and a null url is passed as a null extra.
     */
    override fun onDebitoResponse(response: DebitoResponse) {

        val bundle = Bundle()
        bundle.putString("url", response.response?.url)
        bundle.putString(
            "title",
            (screenLanguages?.title ?: getString(R.string.app_name))
        )
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_BROWSER,
            bundle
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // -1 is the value of Activity.RESULT_OK; any other result code, including a cancel,
        // changes nothing here.
        if (-1 == resultCode) {
            if (data != null) {
                val testKey = IntentExtras.EXTRA_PAYMENT_OPTION
                if (data.hasExtra(testKey)) {

                    val result = data.getParcelableExtra<PaymentOption>(testKey)

                    // selectedPaymentOption is assigned even when the extra yields null; for a
                    // non-null result, selectPaymentOption assigns it again.
                    selectedPaymentOption = result

                    result?.let {
                        selectPaymentOption(
                            pendingResultCode,
                            it
                        )
                    }
                    val payType = data.getSerializableExtra(
                        IntentExtras.EXTRA_PAYMENT_TYPE
                    )
                    // The cast assumes any result carrying a payment option also carries a
                    // PaymentType under EXTRA_PAYMENT_TYPE; if that extra is absent or of
                    // another type, the cast throws.
                    paymentType = payType as PaymentType
                }
            }

            // A successful return from the browser passes RESULT_OK on to this activity's caller
            // and closes this screen.
            if (IntentExtras.REQUEST_BROWSER == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The toolbar's up arrow closes this activity without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_INT_VALUE = 0
    }

    /**
     * Once a Pix or user response has arrived, back finishes the activity directly; before that,
     * the default back handling applies.
     */
    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /** An open irregularity of the list opens its details, where it can be paid. */
    override fun onIrregularitySelected(irregularity: br.com.renvavex.plataformamobc.data.models.IrregularityNew) {
        val intent = android.content.Intent(this, IrregularityNewDetailActivity::class.java)
        intent.putExtra("irregularityNew", irregularity)
        startActivity(intent)
    }
}
