package br.com.renvavex.plataformamobc.ui.activities.irregularity

import common.BitmapDescriptors
import app.dialog.ResponseHandler
import views.ViewUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Z_2
import app.adapter.MultiViewAdapter
import app.adapter.SpacingItemDecoration
import app.auth.SessionParams
import credits.CreditsListener
import actions.ActionListener
import presenters.IrregularityPresenter
import app.irregularity.listeners.IrregularityNewClickListener
import irregularity.IrregularityView
import app.parking.AppUtils
import utils.NetworkUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ListScreenBinding2
import app.ui.base.BaseActivity
import modules.ActivityModule
import app.di.AppModule
import providers.PresenterProviders
import runnables.ActivityRunnable
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.utils.enuns.NoticeType
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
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
import pix.TicketPresenter
import java.util.ArrayList
import dialogs.ErrorDialog
import checkout.callbacks.ViewListener
import images.ImageLoader
import navigation.NavigationHelper

class IrregularityNewActivity : BaseActivity(), IrregularityView, ActionListener, ViewListener, CreditsListener,
    IrregularityNewClickListener {

    lateinit var binding: ListScreenBinding2
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var presenter: IrregularityPresenter
    lateinit var debitPresenter: IrregularityPresenter
    lateinit var pixPresenter: TicketPresenter
    private var selectedPaymentOption: PaymentOption? = null
    private var pendingTask: PaymentTokenParams? = null
    private var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT
    private var screenLanguages: ScreenLanguages? = null

    private var responseReceived = false
    private val pendingResultCode = -1
    private val noResultCode = -2

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        val componentBuilder = AppModule()
        componentBuilder.activityModule = ActivityModule(this, false)
        val appComponent = componentBuilder.build()

        appPreferenceHelper = appComponent.provideStorage()
        generalPaymentPresenter =
            BitmapDescriptors.providePaymentPresenter(appComponent.generalPaymentPresenterProvider)
        presenter = NavigationHelper.provideIrregularityPresenter(appComponent.irregularityPresenterProvider)
        debitPresenter = PresenterProviders.provideDebitPresenter(appComponent.debitPresenterProvider)
        pixPresenter = ViewUtils.providePixPresenter(appComponent.pixPresenterProvider)

        // These assignments replace the presenters obtained just above, so the instances set up
        // and attached to this screen below are the ones returned by the interactor providers.
        generalPaymentPresenter =
            appComponent.provideReceiptInteractor()
        presenter =
            appComponent.provideIrregularityInteractor()
        debitPresenter =
            appComponent.provideRouteInteractor()
        pixPresenter =
            appComponent.providePixInteractor()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val languagesList =
            Z_2.p(
                appPreferenceHelper,
                "appPreferenceHelper",
                NoticeType.BUTTON_IRREGULARITY,
                "screenLanguagesEnum"
            )

        // Only the entry whose key matches BUTTON_IRREGULARITY is used; without one, the title
        // falls back to the string resource and onDebitoResponse falls back to app_name.
        screenLanguages = languagesList?.find { it?.getKey() == NoticeType.BUTTON_IRREGULARITY.name }

        val screenTitle = screenLanguages?.getTitle() ?: this.getString(R.string.irregularity)

        NavigationHelper.setScreenTitle(this, screenTitle)

        // The presenters need their view and context before the card list request below, because
        // errors and responses from that request call back into this activity.
        generalPaymentPresenter.setContext(this)
        generalPaymentPresenter.attachView(this)
        presenter.setContext(this)
        presenter.setView(this)
        debitPresenter.attachView(this)
        debitPresenter.bindContext(this)
        pixPresenter.setContext(this)
        pixPresenter.attachView(this)

        // A missing user gives an empty id rather than null, so SessionParams is always built.
        val userAccessLevel = appPreferenceHelper.getUser()?.getGlobalId() ?: ""

        // An empty user token falls back to the access token; a non-empty user token always takes
        // precedence.
        val accessToken =
            if (appPreferenceHelper.getUserToken().equals("")) appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        val params = SessionParams(accessToken, userAccessLevel)

        // Being offline and a thrown exception both end in onError, which re-enables the pay
        // button and resets its label.
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                presenter.requestCardList(params)
            } else {
                onError(NetworkUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(NetworkUtils.createEmptyMessage(this))
        }

        binding.sideLayout.setOnClickListener {
            val creditsDialog = Z_2.d(
                this,
                appPreferenceHelper,
                this
            )
            creditsDialog.show()
        }
        binding.btResumeRegularizeNow.setOnClickListener {
            // The tag must already hold a Long amount; valueText is filled only with text in
            // onIrregularityNewResponse, so if nothing else has set the tag, the cast fails when
            // the button is tapped.
            val amount: Long = binding.valueText.tag as Long
            pendingTask = PaymentTokenParams(
                PaymentOption.Credit,
                IrregularityNewActivity::class.java,
                binding.valueText.text.toString(),
                binding.statusText.text.toString(),
                amount
            )
            // With no option chosen yet, the payment flow falls back to PaymentOption.Credit,
            // together with whatever paymentType currently holds, which is CREDIT by default.
            if (selectedPaymentOption != null) {
                Z_2.r(
                    this,
                    appPreferenceHelper,
                    pendingTask!!,
                    selectedPaymentOption!!,
                    paymentType,
                    this.getString(R.string.use_credit_card)
                )
            } else {
                Z_2.r(
                    this,
                    appPreferenceHelper,
                    pendingTask!!,
                    PaymentOption.Credit,
                    paymentType,
                    this.getString(R.string.use_credit_card)
                )
            }
        }
    }

    fun selectPaymentOption(resultCode: Int, data: PaymentOption) {

        selectedPaymentOption = data

        if (data.getIsCard() == true) {

            val imageList = ArrayList<String>()
            val typeList = ArrayList<TypePaymentEnum>()

            // Matching ignores case, so "Credit" and "CREDIT" both count; any other value adds
            // nothing to either list, and both lists stay in the same order.
            data.getCardsAccepted()?.forEach {
                if (it.lowercase() == "credit") {
                    imageList.add(this.getString(R.string.credit))
                    typeList.add(TypePaymentEnum.CREDIT)
                }
                if (it.lowercase() == "debit") {
                    imageList.add(this.getString(R.string.debit))
                    typeList.add(TypePaymentEnum.DEBIT)
                }
            }
            // Only the automatic default selection from the server response uses noResultCode and
            // picks the payment type here; a choice returned through onActivityResult uses
            // pendingResultCode and keeps the type carried in that result.
            if (noResultCode == resultCode) {
                // Index 1 is taken when the last card use was credit, otherwise index 0. The list
                // holds only the kinds found in getCardsAccepted, so with one accepted kind index
                // 1 is out of range, and with none either index throws.
                paymentType =
                    typeList[if (data.getIsLastUseCreditCard() == true) 1 else 0]
                binding.subtitleText.text = data.getTitle()
                selectedPaymentOption = data
                binding.titleText.text = data.getDescription()
            } else {
                binding.subtitleText.text = data.getTitle()
                binding.titleText.text = data.getDescription().toString()
            }
        } else {
            binding.subtitleText.text = data.getTitle()
            binding.titleText.text = data.getDescription()
        }

        val imageUrl = data.getIcon()

        imageUrl?.let {
            ImageLoader.get()
                .load(it) // Carrega a URL da imagem
                .into(binding.ivResumeCardFlag) // A View onde a imagem será exibida
        }
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {

        // A null data block and an empty list are treated the same, showing only the header.
        if (response.getData()?.getIrregularities().isNullOrEmpty()) {
            binding.contentLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
        } else {

            binding.contentLayout.visibility = View.VISIBLE

            binding.statusText.text = response.getData()?.getLayout()?.getDescription()
            binding.valueText.text = response.getData()?.getLayout()?.getTotalValueByVehicle()
            binding.btResumeRegularizeNow.text = response.getData()?.getLayout()?.getPayButtonText()
            response.getData()?.let { data ->
                data.getPaymentOption()?.firstOrNull { it.getDefaultOption() == true }
                    ?.let {
                        selectPaymentOption(noResultCode, it)
                    }
            }
            binding.headerLayout.visibility = View.GONE
            binding.toolbar.text = response.getData()?.getValueString() ?: ""

            response.getData()?.getIrregularities()
                ?.let { list ->

                    val adapter = MultiViewAdapter(list, this, this)

                    binding.recyclerView.adapter = adapter
                    // Each call adds another decoration, so a repeated response stacks the
                    // spacing.
                    binding.recyclerView.addItemDecoration(SpacingItemDecoration(8))
                    binding.recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
                } ?: return

            binding.footerLayout.visibility = View.VISIBLE
        }
    }

    override fun onPixResponse(response: PixResponse) {

        // Once a Pix or user response has arrived, back finishes the activity directly instead of
        // using the default back handling.
        responseReceived = true

        appPreferenceHelper.savePix(response)

        startActivitySafely(PixActivity::class.java)
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {

    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {

    }

    override fun onUserResponse(response: UserResponse) {

        responseReceived = true

        appPreferenceHelper.saveUser(response.getResponse()?.getUser())

        var errorDialog: ErrorDialog? = null

        response.getResponse()?.getError()?.let {
            errorDialog = AppUtils.createOkDialogWithCallback(
                this,
                it,
                ActivityRunnable(
                    this,
                    7
                )
            )
        }

        // Dialogs are shown only while the window has focus, so a response that arrives while
        // another window is on top shows no dialog.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun onError(error: ErrorMessage) {

        // Clears any touch block set while a request was in progress, so the screen is usable
        // again after a failure.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val errorDialog = AppUtils.createOkDialogDefault(this, error)

        if (hasWindowFocus()) {
            errorDialog.show()
        }

        ViewUtils.setEnabledState(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = this.getString(R.string.pay)
    }

    /**
     * While loading, the button label is blanked so the progress bar stands in for it; afterwards
     * it goes back to the pay text.
     */
    override fun setLoading(loading: Boolean) {
        val string = if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            ""
        } else {
            // The progress bar is hidden only if the window has focus; otherwise it stays visible
            // even though the label is restored.
            if (hasWindowFocus()) {
                binding.progressBar.visibility = View.GONE
            }
            this.getString(R.string.pay)
        }
        binding.btResumeRegularizeNow.text = string
    }

    override fun setContainerVisible(visible: Boolean) {
        binding.includedItem.container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDebitoResponse(response: DebitoResponse) {

        val bundle = Bundle()
        // BrowserActivity receives a null url extra when the response has no URL.
        bundle.putString("url", response.getResponse()?.getUrl())
        bundle.putString(
            "title",
            (screenLanguages?.getTitle() ?: getString(R.string.app_name))
        )
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_CODE_BROWSER,
            bundle
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // -1 is the value of Activity.RESULT_OK, so only successful results are handled here;
        // cancelled returns leave the current selection and payment type untouched.
        if (-1 == resultCode) {
            if (data != null) {
                val testKey = IntentExtras.EXTRA_PAYMENT_OPTION
                if (data.hasExtra(testKey)) {

                    val result = data.getParcelableExtra<PaymentOption>(testKey)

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
                    // TypePaymentEnum under EXTRA_PAYMENT_TYPE; if that extra is absent or of
                    // another type, the cast throws.
                    paymentType = payType as TypePaymentEnum
                }
            }

            // A successful return from the browser flow closes this screen with RESULT_OK so the
            // caller can refresh; this runs after any payment-option extra is applied.
            if (IntentExtras.REQUEST_CODE_BROWSER == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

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

    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
