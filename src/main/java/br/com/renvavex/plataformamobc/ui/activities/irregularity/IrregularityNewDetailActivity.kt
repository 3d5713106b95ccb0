/*
 * Shows one irregularity passed in through the launching intent and lets the user choose how to
 * pay for it. onCreate builds an AppModule for this activity, takes a storage helper and four
 * request objects from it, and binds each to this activity as view and context. It then fills the
 * header texts, the footer and a one-row list from the "irregularityNew" parcelable. The chosen
 * option and card type live in selectedPaymentOption and selectedPaymentType, set first from the
 * default option and later from a returned activity result. Callbacks from the request objects
 * drive the rest: a debit response opens a browser screen, a Pix response opens the Pix screen,
 * errors restore the pay button, and canFinish changes how back is handled.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.MultiViewAdapter
import adapters.CancelSelectListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import enums.PaymentType
import app.runnables.ActivityAction
import app.ui.binding.ActivityIrregularityNewDetailBinding
import app.adapter.SpacingItemDecoration
import app.di.AppModule
import dialogs.ErrorDialog
import modules.ActivityModule
import enums.CardFlag
import enums.NoticeType
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import app.irregularity.listeners.IrregularityNewDetailClickListener
import irregularity.IrregularityView
import checkout.callbacks.ViewListener
import app.navigation.NavigationHelper
import api.request.PaymentTokenParams
import app.ble.BleUtil
import preferences.AppPreferenceHelper as PreferenceStore
import app.fingerprint.RequestPresenter
import app.parking.AppUtils
import app.parking.IntentExtras
import views.ViewUtils

/**
 * Implements IrregularityView, ViewListener and CancelSelectListener so the request objects and
 * the list adapter can call back into this screen.
 */
class IrregularityNewDetailActivity : BaseActivity(), IrregularityView, ViewListener,
    CancelSelectListener {

    /**
     * Set in onCreate from module.provideStorage() and returned by appPreferences(), so reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: RequestPresenter
    lateinit var debitPresenter: RequestPresenter
    lateinit var pixPresenter: BleUtil
    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var paymentTokenParams: PaymentTokenParams
    lateinit var binding: ActivityIrregularityNewDetailBinding

    /**
     * Null until a default option is found in the intent data or an option comes back in
     * onActivityResult; both paths write it.
     */
    var selectedPaymentOption : PaymentOption? = null
    /**
     * Starts as CREDIT and is kept when a card option accepts neither credit nor debit.
     */
    var selectedPaymentType = PaymentType.CREDIT
    var screenLanguages : ScreenLanguages? = null
    /**
     * False until onUserLoaded or onPixResponse runs; once true, back calls finish() directly
     * instead of the default back handling.
     */
    var canFinish = false

    /**
     * resultIndex and initialIndex are sentinel positions for updatePaymentOption: only
     * initialIndex picks a card type, and any other value, resultIndex included, only updates the
     * texts.
     */
    val resultIndex = -1
    val initialIndex = -2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIrregularityNewDetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The module is configured with this activity before withDefaults(), and every object
        // below comes from the returned module.
        val module = AppModule().apply {
            appConfig = ActivityModule(this@IrregularityNewDetailActivity, false)
        }.withDefaults()

        appPreferenceHelper = module.provideStorage()
        generalPaymentPresenter = module.provideUserProfile()
        presenter = module.provideIrregularityInteractor()
        debitPresenter = module.provideRouteInteractor()
        pixPresenter = module.provideFareInteractor()
        // These assignments replace the presenters obtained just above, so these instances are the
        // ones that receive the view bindings below.
        generalPaymentPresenter = module.provideUserProfile()
        presenter = module.provideIrregularityInteractor()
        debitPresenter = module.provideRouteInteractor()
        pixPresenter = module.provideFareInteractor()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The BUTTON_IRREGULARITY screen language is read from stored preferences; its title
        // labels the toolbar here and the browser screen later, with string resources used when it
        // is null.
        val recoveredIrregularityButton = AppUtils.findScreenLanguage(appPreferences(), NoticeType.BUTTON_IRREGULARITY)
        screenLanguages = recoveredIrregularityButton
        NavigationHelper.setupToolbar(this, recoveredIrregularityButton?.title ?: getString(R.string.navigation_button_title))
        // Each of the four objects receives this activity as context and view so that its
        // responses reach the callbacks below.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        presenter.view = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        pixPresenter.context = this
        pixPresenter.attachView(this)

        // With no extras or no "irregularityNew" parcelable, the texts and list are left as the
        // layout defines them, but the click listeners below are still set.
        intent.extras?.apply {
            val irregularityNew: IrregularityNew? = getParcelable("irregularityNew")
            irregularityNew?.let { irregularity ->
                binding.contentLayout.visibility = View.VISIBLE
                binding.statusText.text = irregularity.layout?.description
                binding.totalValueText.text = irregularity.layout?.totalValueByVehicle
                binding.btResumeRegularizeNow.text = irregularity.layout?.payButtonText
                // Only the first option with defaultOption == true is applied, and with
                // initialIndex, so its card type is chosen automatically; with none,
                // selectedPaymentOption stays null.
                irregularity.paymentOption?.find { it.defaultOption == true }?.apply {
                    updatePaymentOption(initialIndex, this)
                }
                binding.headerLayout?.visibility = View.GONE
                binding.toolbar.text = irregularity.valueString ?: ""

                // The single irregularity is copied into an ArrayList<Any> for the adapter, so the
                // list always holds exactly one row.
                val items = arrayListOf<IrregularityNew>()
                items.add(irregularity)
                val adapter = MultiViewAdapter(ArrayList<Any>(items), this@IrregularityNewDetailActivity, this@IrregularityNewDetailActivity)

                binding.recyclerView?.apply {
                    this.adapter = adapter
                    addItemDecoration(SpacingItemDecoration(8))

                    // Setting the ItemAnimator
                    itemAnimator = DefaultItemAnimator()

                    // Tells RecyclerView that its own size does not change when the adapter
                    // content changes, which holds for this one-row list.
                    setHasFixedSize(true)

                    // Setting the LayoutManager
                    val layoutManager = LinearLayoutManager(this@IrregularityNewDetailActivity)
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    this.layoutManager = layoutManager
                }
                binding.footerLayout?.visibility = View.VISIBLE
            }

        }

        // Both views use the same listener type and are told apart only by the integer: 0 for
        // sideLayout, 1 for the pay button.
        binding.sideLayout.setOnClickListener(IrregularityNewDetailClickListener(this, 0))
        binding.btResumeRegularizeNow.setOnClickListener(IrregularityNewDetailClickListener(this, 1))
    }

    /**
     * Stores the option, shows its title and description, and for card options works out which
     * card types are accepted before choosing one.
     */
    fun updatePaymentOption(position: Int, option: PaymentOption) {
        selectedPaymentOption = option
        if (option.isCard == true) {
            val creditCardTitles = arrayListOf<String>()
            val creditCardTypes = arrayListOf<PaymentType>()
            // Matching is case-insensitive because both sides are lowercased; accepted names other
            // than credit or debit are ignored.
            option.cardsAccepted?.forEach {
                if (it.lowercase() == PaymentType.CREDIT.name.lowercase()) {
                    creditCardTitles.add(getString(R.string.payment_credit_card))
                    creditCardTypes.add(PaymentType.CREDIT)
                }
                if (it.lowercase() == PaymentType.DEBIT.name.lowercase()) {
                    creditCardTitles.add(getString(R.string.payment_debit_card))
                    creditCardTypes.add(PaymentType.DEBIT)
                }
            }
            // Example: cardsAccepted ["Debit", "CREDIT"] gives types [DEBIT, CREDIT]; with
            // isLastUseCreditCard true the type becomes CREDIT, and with false it becomes DEBIT,
            // the first entry.
            if (position == initialIndex) {
                var cardTypePosition = 0
                if (option.isLastUseCreditCard == true) {
                    cardTypePosition = 1
                }
                // With the initial index, credit is picked when the option was last used as credit
                // and credit is accepted; otherwise the first accepted type is used, and with no
                // accepted type the current payment type is kept.
                selectedPaymentType = if (cardTypePosition == 1 && creditCardTypes.contains(PaymentType.CREDIT)) {
                    PaymentType.CREDIT
                } else {
                    creditCardTypes.firstOrNull() ?: selectedPaymentType
                }
                CardFlag.DEFAULT
                binding.subtitleText.text = option.title
                selectedPaymentOption = option
                binding.valueText.text = option.description
            } else {
                binding.subtitleText.text = option.title
                binding.valueText.text = option.description.toString()
                CardFlag.DEFAULT
            }
        } else {
            binding.subtitleText.text = option.title
            binding.valueText.text = option.description
        }
        // The icon is loaded only when present; with a null icon the image view keeps whatever it
        // showed before.
        option.icon?.apply {
            Picasso.get().load(this).into(binding.ivResumeCardFlag as ImageView)
        }
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {

    }

    /**
     * Saves the user; when response.response is a RootResponse carrying an error, an OK dialog is
     * built with ActivityAction code 8 and shown only if the window has focus, otherwise it is not
     * shown at all.
     */
    override fun onUserLoaded(response: UserResponse) {
        canFinish = true
        appPreferences().saveUser(response.response?.user)
        var dialog : ErrorDialog? = null
        dialog = (response.response as? RootResponse)?.error?.let {
            AppUtils.createOkDialogWithCallback(this@IrregularityNewDetailActivity, it, ActivityAction(this@IrregularityNewDetailActivity, 8))
        }
        if (this.hasWindowFocus() && dialog != null) {
            dialog?.show()
        }
    }

    /**
     * The Pix data is saved before PixActivity is started, and canFinish lets back close this
     * screen afterwards.
     */
    override fun onPixResponse(response: PixResponse) {
        canFinish = true
        appPreferences().savePix(response)
        startActivitySafely(PixActivity::class.java)
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {

    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {

    }

    fun appPreferences(): PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again; the dialog shows only
     * with focus, while the pay button is re-enabled and relabelled in either case.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        AppUtils.createOkDialogDefault(this,  error).also {
            if (this.hasWindowFocus()) {
                it.show()
            }
        }
        ViewUtils.setButtonEnabled(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.payment_button_pay)
    }

    /**
     * While loading, the button text is blanked so that only the progress bar is visible.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            // The progress bar is hidden and the button label is restored.
            binding.progressBar.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(R.string.payment_button_pay)
        }
    }

    /**
     * Only the included item's container is toggled; the rest of the content is not affected.
     */
    override fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.includedItem.container.visibility = View.VISIBLE
        } else {
            binding.includedItem.container.visibility = View.GONE
        }
    }

    /**
     * The URL is passed as received, even if null, and the screen is started with REQUEST_BROWSER
     * so that onActivityResult can close this screen when it returns OK.
     */
    override fun onDebitoResponse(response: DebitoResponse) {
        val link = response.response?.url
        val bundle = Bundle()
        bundle.putString("url", link)
        bundle.putString("title", screenLanguages?.title ?: getString(R.string.debit_card))
        startActivityForResultWithExtras(BrowserActivity::class.java, IntentExtras.REQUEST_BROWSER, bundle)
    }

    override fun onBackPressed() {
        if (canFinish) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only RESULT_OK is handled. A returned option is applied with resultIndex, which skips the
     * automatic card-type choice, and the type is then read from EXTRA_PAYMENT_TYPE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
              data?.apply {
                  if (hasExtra(IntentExtras.EXTRA_PAYMENT_OPTION)) {
                      selectedPaymentOption = getParcelableExtra(IntentExtras.EXTRA_PAYMENT_OPTION)
                      selectedPaymentOption?.apply {
                          updatePaymentOption(resultIndex, this)
                      }
                      selectedPaymentType = getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as PaymentType
                  }
              }
            // When the browser screen returns OK, RESULT_OK is passed on to this screen's caller
            // and this screen closes.
            if (IntentExtras.REQUEST_BROWSER == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The toolbar up arrow closes this screen directly, whatever canFinish holds.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The list here holds only the irregularity this screen already shows, so a tap opens nothing. */
    override fun onIrregularitySelected(irregularity: br.com.renvavex.plataformamobc.data.models.IrregularityNew) {
    }
}
