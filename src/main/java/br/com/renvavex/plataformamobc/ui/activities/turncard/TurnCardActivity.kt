/*
 * Shows the user's saved cards and other payment options, and returns the chosen card and payment
 * type to the calling activity as its result. The card list is always read back from stored JSON
 * preferences; the presenter callback saves fresh cards there and then reloads the list. onCreate
 * must call setupDependencies before anything uses getAppPreferenceHelper, and must create the
 * adapter before refreshCards runs. Which option layouts are visible depends on site-info flags
 * and intent extras applied in sequence, so a later step can override an earlier one. Each
 * clickable view passes its own action index to TurnCardClickListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.turncard

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.ui.binding.TurnCardBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import callback.CreditCardCallback
import app.adapter.CardListListener
import app.adapter.CreditCardAdapter
import app.adapter.SpacingItemDecoration
import app.ui.listeners.ClickDispatcher
import dialogs.ErrorDialog
import enums.CardFlag
import enums.NoticeType
import enums.PaymentType
import io.reactivex.disposables.CompositeDisposable
import injection.ActivityUtils
import app.di.AppModule
import app.fingerprint.RequestPresenter
import app.ui.turncard.CardActionListener
import app.ui.turncard.TurnCardClickListener
import modules.ActivityModule
import app.model.PaymentValueTag
import preferences.AppPreferenceHelper
import app.preferences.CreditCardListTypeToken
import app.dialog.ResponseHandler
import app.navigation.RemoveCardDialog
import app.parking.AppUtils
import app.parking.IntentExtras
import cards.CardView2
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TurnCardActivity : BaseActivity(), CardView2, CreditCardCallback, CardListListener, CardActionListener {

    lateinit var binding: TurnCardBinding
    lateinit var presenterCreditCard: ResponseHandler
    lateinit var presenterSession: RequestPresenter
    var pixEnabled = false
    val creditCards = arrayListOf<CreditCard>()
    lateinit var adapter: CreditCardAdapter
    var errorDialog: ErrorDialog? = null
    private lateinit var appPreferenceHelper: AppPreferenceHelper
    var paymentType: PaymentType = PaymentType.CREDIT

    /**
     * A new dialog is built on every error and stored in errorDialog, replacing the previous one.
     * It is shown only while the window has focus; otherwise it is created but never displayed.
     */
    override fun onError(error: ErrorMessage) {
        errorDialog = AppUtils.createOkDialogDefault(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun onLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The received list is saved first, and refreshCards then reloads it from storage, so the
     * screen shows exactly what was persisted.
     */
    override fun onCreditCardsReceived(creditCardResponse: CreditCardResponse) {
        getAppPreferenceHelper().saveCreditCards(creditCardResponse.response?.creditCards)
        refreshCards()
    }

    override fun showProgress(isVisible: Boolean) {
    }

    // The session answer needs no action here: the card requests are sent again by the user.
    override fun sendSessionData(granted: Boolean) {
    }

    override fun showFailure(message: String) {
    }

    /**
     * The early return fires only when the debit flag is present and false. A null site info or a
     * null flag falls through to the chooser dialog.
     */
    override fun onCardSelected(creditCard: CreditCard) {

        var paymentList: MutableList<PaymentType> = mutableListOf()
        val mSiteInfo = getAppPreferenceHelper().getCurrentInfo()

        if (mSiteInfo?.response?.isDebitCardActived == false){
            val returnIntent = Intent()
            returnIntent.putExtra(IntentExtras.EXTRA_CREDIT_CARD, creditCard)
            returnIntent.putExtra(IntentExtras.EXTRA_PAYMENT_TYPE, PaymentType.CREDIT)
            returnIntent.putExtra(IntentExtras.EXTRA_CARD_FLAG, CardFlag.CARD)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
            return
        }

        // options and paymentList are filled together, so dialog index `which` maps to the same
        // type. For example, if credit and debit are both enabled, the lists are [credit, debit]
        // and [CREDIT, DEBIT], and picking index 1 sets DEBIT.
        val options = mutableListOf<String>()
        mSiteInfo?.response?.isCreditCardActived?.let { aBoolean ->
            if (aBoolean) {
                options.add(getString(R.string.credit))
                paymentList.add(PaymentType.CREDIT)
            }
        }

        mSiteInfo?.response?.isDebitCardActived?.let { aBoolean ->
            if (aBoolean) {
                options.add(getString(R.string.debit))
                paymentList.add(PaymentType.DEBIT)
            }
        }
        // paymentList holds only the types the site enables, credit before debit; if neither flag
        // is true the list is empty and the current type is kept.
        paymentType = paymentList.firstOrNull() ?: paymentType
        // -1 means nothing is picked yet. Pressing OK with no pick closes the dialog without
        // setting a result, so the activity stays open.
        var selectedPosition = -1
            val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogCustomStyle)
            builder.setTitle(getString(R.string.select_type_card))
            builder.setPositiveButton(getString(R.string.dialog_remove_btn_ok), DialogInterface.OnClickListener { dialog, which ->
                if (selectedPosition == -1) {
                } else {
                    val returnIntent = Intent()
                    returnIntent.putExtra(IntentExtras.EXTRA_CREDIT_CARD, creditCard)
                    returnIntent.putExtra(IntentExtras.EXTRA_PAYMENT_TYPE, paymentType)
                    // The method goes with the card, as this button's listener in the tree
                    // (ui/turncard/DialogClickListener, action 0) puts it.
                    returnIntent.putExtra(IntentExtras.CARD, CardFlag.CARD)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            })
            // No item starts checked, even though paymentType already holds the first enabled
            // type.
            builder.setSingleChoiceItems(options.toTypedArray(), -1,
                DialogInterface.OnClickListener { dialog, which ->
                    selectedPosition = which
                    paymentType = paymentList[which]
                })
            builder.show()
    }

    /**
     * The card, title and result code are passed to the dialog in its arguments bundle rather than
     * through setters.
     */
    override fun showRemoveCardDialog(creditCard: CreditCard) {
        val fm = supportFragmentManager
        val title = getString(R.string.remove_credit_title)
        val removeCardDialog = RemoveCardDialog()
        removeCardDialog.arguments = Bundle().apply {
            putParcelable("card", creditCard)
            putString("title", title)
            putInt("resultCode", 1)
        }
        removeCardDialog.targetFragment
        removeCardDialog.show(fm, "remove_card")
    }

    /**
     * The argument is ignored; a new session is requested with the stored IMEI.
     */
    override fun refreshSession(throwable: String) {
        presenterSession.requestSession(getAppPreferenceHelper().getIMEI())
    }

    /**
     * Request code 2 reloads the cards from storage whatever the result code is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2){
            refreshCards()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TurnCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigns appPreferenceHelper, which is lateinit, so this call must come before any
        // getAppPreferenceHelper call below.
        setupDependencies()

        val languages = AppUtils.findScreenLanguage(
            getAppPreferenceHelper(),
            NoticeType.PAYMENT_METHOD)

        languages?.let {
            binding.textTitle.text = it.title }

        // The adapter is created here because refreshCards writes into adapter.creditCards.
        adapter =  CreditCardAdapter(creditCards, this,this)
        adapter.editable = false
        binding.turnCardRecyclerview.adapter = adapter
        binding.turnCardRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.turnCardRecyclerview.addItemDecoration(SpacingItemDecoration(
            2))
        refreshCards()

        var user = getAppPreferenceHelper().getUser()
        var mSiteInfo = getAppPreferenceHelper().getCurrentInfo()

        // Visibility changes only when the flag is non-null; a null flag leaves the layout as
        // inflated.
        mSiteInfo?.response?.isBalanceActived?.let { showCredit ->
            binding.layoutCredit.visibility = when (showCredit) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        binding.textCredit.text = user?.credit
        // The wallet is hidden at zero or below and shown otherwise; for example 0.00 hides it and
        // 5.50 shows it.
        user?.walletRenvavex?.value?.let { walletValue ->
            binding.layoutWallet.visibility = when {
                walletValue.toDouble() <= 0.00 -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.textWalletValue.text = user?.walletRenvavex?.stringValue

        // pixEnabled stays false unless the caller passes the extra.
        if (intent.hasExtra(IntentExtras.EXTRA_PIX_ENABLED)){
            pixEnabled = intent.getBooleanExtra(IntentExtras.EXTRA_PIX_ENABLED, false)
        }

        if (intent.hasExtra("EXTRA_TURN")) {

            // Only the value 1 enters this block. Any other value skips it, and because the else
            // branch depends on whether the extra is present, the credit-cad layout is not set
            // either.
            if (intent.getIntExtra("EXTRA_TURN", NO_TURN) == 1){
                //fora o turno

                //esconder opcoes
                binding.layoutCredit.visibility = View.GONE
                binding.layoutWallet.visibility = View.GONE

                //mostrar opcoes do turno
                val valueTag: PaymentValueTag? = intent.getParcelableExtra("valueTag")

                mSiteInfo?.response?.isPaymentSlipActived?.let { paymentSlipEnabled ->
                    binding.layoutPaymentSlip.visibility = when {
                        // The slip is shown only when both the site flag and the tag's flag are
                        // true; a null tag hides it.
                        paymentSlipEnabled && valueTag?.paymentSlip == true -> {
                            val billText = valueTag?.paymentSlipText
                            binding.textPaymentSlip.text = billText
                            View.VISIBLE
                        }
                        else -> View.GONE
                    }
                }

                mSiteInfo?.response?.isPicPayActived?.let { picpayEnabled ->
                    binding.layoutPicpay.visibility = when {
                        picpayEnabled && valueTag?.picPay == true -> {
                            val billText = valueTag?.picPayText
                            binding.textPicpay.text = billText
                            View.VISIBLE
                        }
                        else -> View.GONE
                    }
                }

                mSiteInfo?.response?.isPixActived?.let { pixAvailable ->
                    binding.layoutPix.visibility = when {
                        // PIX depends on the pixEnabled extra, not on any tag flag. Its text falls
                        // back to "PIX" when the tag or its pixText is null.
                        pixAvailable && pixEnabled == true -> {
                            val billPix = when {
                                valueTag?.pixText == null -> "PIX"
                                else -> valueTag.pixText
                            }
                            binding.textPix.text = billPix
                            View.VISIBLE
                        }
                        else -> View.GONE
                    }
                }
            }
        }
        else {
            // The credit-cad layout is evaluated only when no EXTRA_TURN extra was sent, and is
            // shown only for a value above zero.
            user?.creditCadValue?.let { creditCadValue ->
                binding.layoutCreditCad.visibility = when {
                    creditCadValue.toDouble() > 0.00 -> {
                        binding.textCreditCad.text = user?.creditCad
                        View.VISIBLE
                    }
                    else -> View.GONE
                }
            }
        }


        // This runs after the turn block and can override the slip visibility set there: with the
        // site flag true, the slip is shown regardless of the tag.
        if (intent.hasExtra(IntentExtras.EXTRA_OUT_OF_TURN)) {
            if (intent.getIntExtra(IntentExtras.EXTRA_OUT_OF_TURN, NO_TURN) == 1){
               // fora do turno
                mSiteInfo?.response?.isPaymentSlipActived?.let { paymentSlipEnabled ->
                    binding.layoutPaymentSlip.visibility = when (paymentSlipEnabled) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        }


        val languages2 = AppUtils.findScreenLanguage(
            getAppPreferenceHelper(),
            NoticeType.BUTTON_ADD_NEW_CARD)

        val textLanguages2 = languages2?.title
        binding.buttonAddNewCard.text = textLanguages2

        binding.buttonAddNewCard.setOnClickListener(TurnCardClickListener(this, 0))

        binding.buttonAccount.setOnClickListener(TurnCardClickListener(this, 1))

        binding.layoutCredit.setOnClickListener(TurnCardClickListener(this, 2))

        binding.layoutWallet.setOnClickListener(TurnCardClickListener(this, 3))

        // The user is captured when onCreate runs, so later changes to the stored user are not
        // seen by this listener.
        binding.layoutCreditCad.setOnClickListener(ClickDispatcher(1, this, user))

        binding.layoutPaymentSlip.setOnClickListener(TurnCardClickListener(this, 4))

        binding.layoutPicpay.setOnClickListener(TurnCardClickListener(this, 5))

        val languages3 = AppUtils.findScreenLanguage(
            getAppPreferenceHelper(),
            NoticeType.PIX_TITLE)

        val textLanguages3 = languages3?.title
        binding.textPixTitle.text = textLanguages3

        binding.layoutPix.setOnClickListener(TurnCardClickListener(this, 6))

        // This is applied last among the slip settings, so when the extra is present it decides
        // the final slip visibility.
        if (intent.hasExtra("RemoveBill")) {
            val boolean = intent.getBooleanExtra("RemoveBill",false)
            binding.layoutPaymentSlip.visibility = when (boolean) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        binding.imageClose.setOnClickListener(TurnCardClickListener(this, 7))
    }

    /**
     * A null or empty list shows the empty layout and hides the list. Otherwise the adapter's list
     * is cleared and refilled in place, so the adapter keeps the same list object before being
     * notified.
     */
    fun refreshCards(){
        val data = getAppPreferenceHelper().prefs.getString("PREF_KEY_CREDIT_CARD", "")
        val type = CreditCardListTypeToken().type
        val response = getAppPreferenceHelper().gson.fromJson<ArrayList<CreditCard>>(data, type)
        if (response != null && response.size > 0) {
            binding.layoutEmptyCards.visibility = View.GONE
            binding.turnCardRecyclerview.visibility = View.VISIBLE
            adapter.creditCards.apply {
                clear()
                addAll(response)

            }
            adapter.notifyDataSetChanged()
        } else {
            binding.layoutEmptyCards.visibility = View.VISIBLE
            // Compares the build flavor with a fixed flavor name
            if ("bikebh" == "marica"){
                binding.textEmptyCardsInfo.visibility = View.VISIBLE
            }
            binding.turnCardRecyclerview.visibility = View.GONE
        }
    }

    /**
     * The handler created first is replaced by provideCardPayment, and only that replacement gets
     * the view and context.
     */
    private fun setupDependencies(){
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val appComponent = appModule.withDefaults()
        val defaultPresenter = ResponseHandler(21, false)
        defaultPresenter.disposables = CompositeDisposable()
        presenterCreditCard = defaultPresenter
        presenterSession = ActivityUtils.createSessionPresenter(appComponent.dataRepository)
        appPreferenceHelper = appComponent.provideStorage()
        presenterCreditCard = appComponent.provideCardPayment()
        presenterCreditCard.view = this
        presenterCreditCard.context = this
        presenterSession.attachView(this)
        presenterSession.context = this
    }

    fun getAppPreferenceHelper() : AppPreferenceHelper{
        return appPreferenceHelper
    }

    /**
     * A user whose userType is 2 sees no add button, card list or empty layout. Any other user
     * gets the cards reloaded on each resume, which picks up changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        val user = getAppPreferenceHelper().getUser()
        val isRestrictedUser = user?.userType == 2

        if (isRestrictedUser) {
            binding.buttonAddNewCard.visibility = View.GONE
            binding.turnCardRecyclerview.visibility = View.GONE
            binding.layoutEmptyCards.visibility = View.GONE
        }else{
                refreshCards()
            }
    }

    companion object {
        /**
         * Used as the getIntExtra default, so a missing value never matches the check for 1.
         */
        const val NO_TURN = 0
    }
}
