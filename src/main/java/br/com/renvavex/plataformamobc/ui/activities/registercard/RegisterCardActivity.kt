/*
 * Collects a card holder's name, card number, expiry and security code, and sends them to a remote
 * card service to register the card. onCreate fills screen texts from stored preferences, shows a
 * horizontal list of card brands parsed from a stored JSON string, and attaches masking watchers
 * that set the number and expiry validity flags. The submit button or the keyboard's done action
 * calls onCreditCard, which builds a CreditCardRequest and, if a network is connected, subscribes
 * a CreditCardSubscriber on the io scheduler with results observed on the main thread. onSuccess
 * stores the returned cards and closes with RESULT_OK, onError re-enables the button and shows a
 * dialog, and onDestroy clears the presenter's disposables.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import app.adapters.ChatAndCardBrandAdapter
import app.card.CreditCardRequest
import app.card.CreditCardService
import app.ui.base.BaseActivity
import callback.CreditCardCallback
import callback.DefaultCreditCardPresenter
import callback.CreditCardSubscriber
import app.parking.AnalyticsParamsHelper
import app.parking.AppUtils
import app.parking.DocumentMaskTextWatcher
import app.parking.ErrorDialogListener
import app.parking.TimerHelper
import app.ui.binding.ActivityRegisterCardBinding
import app.di.AppModule
import dialogs.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.listener.ItemClickListener
import modules.ActivityModule
import network.RetrofitBuilder
import enums.NoticeType
import app.preferences.CreditCardBrandListTypeToken
import preferences.AppPreferenceHelper as PreferenceStore
import app.dialog.ResponseHandler
import util.StringUtils
import views.ViewUtils
import app.navigation.FormTextWatcher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class RegisterCardActivity : BaseActivity(),
    CreditCardCallback, TextView.OnEditorActionListener, ItemClickListener<Any>, ErrorDialogListener {

    lateinit var binding: ActivityRegisterCardBinding
    lateinit var presenterCreditCard: ResponseHandler

    lateinit var adapter: ChatAndCardBrandAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Read by refreshButton; the submit button is styled as ready only when this and both validity
     * flags are true.
     */
    var isReady: Boolean = false
    var creditCard: CreditCardRequest? = null
    /**
     * An AtomicBoolean is handed to the masking watcher as a shared holder, so the watcher can
     * flip it and refreshButton always reads the current value.
     */
    val numberValid = AtomicBoolean(false)
    val expiresValid = AtomicBoolean(false)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appModule = AppModule().also {
            it.appConfig = ActivityModule(this, false)
        }.withDefaults()

        Objects.requireNonNull(appModule.dataRepository)
        Objects.requireNonNull(appModule.cacheStore)
        // presenterCreditCard is replaced from provideCardPayment two lines below; its view and
        // context are then set to this activity, because onCreditCard reads both back and throws
        // if either is null.
        presenterCreditCard = ResponseHandler(21, false).also {
            it.disposables = CompositeDisposable()
        }
        appPreferenceHelper = appModule.provideStorage()
        presenterCreditCard = appModule.provideCardPayment()
        presenterCreditCard.view = this
        presenterCreditCard.context = this

        // Entries are matched by name with firstOrNull, so a null list or a missing name leaves
        // the subtitle untouched and sets the CVV label text to null.
        val screenLanguages = appPreferenceHelper.getScreenLanguages()
        val subtitle =
            screenLanguages
                ?.firstOrNull { it.name == "ADD_CARD" }
        val editTextTitle =
            screenLanguages
                ?.firstOrNull { it.name == "CVV_TITLE" }

        if (subtitle != null) {
            // The entry's title goes to messageText and its description to titleText.
            binding.messageText.text = subtitle.title
            binding.titleText.text = subtitle.description
        }

        binding.noteInput.text = editTextTitle?.title

        recyclerView = binding.noteLayout
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with an empty list and is filled from preferences further down.
        adapter = ChatAndCardBrandAdapter(arrayListOf(), this, this, 1)
        recyclerView.adapter = adapter

        val languages = AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_ADD_CARD)

        binding.btRegisterCard.text = languages?.title

        binding.btRegisterCard.setOnClickListener { onCreditCard() }
        binding.closeButton.setOnClickListener { finish() }

        // Every flag is still false here, so the button starts in the not-ready style.
        refreshButton()

        binding.nameLayout.hint =
            AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.CARD_NAME_TEXT)?.title
        binding.tieditNameCard.addTextChangedListener(FormTextWatcher(this, 10))
        binding.emailLayout.hint =
            AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.CARD_NUMBER_TEXT)?.title
        // The mask has three groups of four digits and a final group of up to thirteen, so at most
        // 25 digits; the spaces it inserts are stripped again in onCreditCard.
        binding.tieditNumberCard.addTextChangedListener(
            DocumentMaskTextWatcher(
                this,
                binding.tieditNumberCard,
                this,
                "#### #### #### #############",
                numberValid
            )
        )

        // Month and year are entered as "##/##", and the value is sent with the slash exactly as
        // typed.
        binding.tieditExpires.addTextChangedListener(
            DocumentMaskTextWatcher(
                this,
                binding.tieditExpires,
                this,
                "##/##",
                expiresValid
            )
        )
        binding.phoneLayout.setOnFocusChangeListener { _: View?, _: Boolean ->
            refreshButton()
        }

        // A missing key falls back to "[]", which parses to an empty list; the null check covers a
        // stored value that Gson reads as null.
        val json = appPreferenceHelper.prefs.getString("PREF_KEY_CARD_BRANDS", "[]")
        val quoteModels =
            this.appPreferenceHelper.gson.fromJson(
                json,
                CreditCardBrandListTypeToken().type
            ) as ArrayList<CreditCardBrand>?
        if (quoteModels != null) {
            adapter.items.clear()
            adapter.items.addAll(quoteModels)
            adapter.notifyDataSetChanged()
        }

        DialogHelper.setHintIcon(binding.tieditNameCard, 2131231185)
        DialogHelper.setHintIcon(binding.tieditNumberCard, 2131231005)
        DialogHelper.setHintIcon(binding.tieditExpires, 2131230991)
        DialogHelper.setHintIcon(binding.tieditSecurityCode, 2131231078)
    }

    override fun refreshButton() {
        // The last argument is the negation of readiness: with isReady and numberValid true but
        // expiresValid false, it passes true.
        AppUtils.setButtonStyle(
            this, binding.btRegisterCard,
            !(isReady && numberValid.get() && expiresValid.get())
        )
    }

    /**
     * Builds the request from the form and starts the registration call, or reports an offline
     * error through onError.
     */
    fun onCreditCard() {
        val view = binding.tieditExpires
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // The button is disabled before the request so it cannot be pressed again while the call
        // runs; onError turns it back on.
        ViewUtils.setButtonEnabled(binding.btRegisterCard, false)
        // The two switches are sent as the strings "1" or "0".
        var nameOnCard = if (binding.extraInput.isChecked) 1 else 0
        var saveCard = if (binding.mainView.isChecked) 1 else 0

        // Without a stored user, globalId is sent as an empty string.
        val user = appPreferenceHelper.getUser()
        val globalId = user?.globalId ?: ""

        // Removes the spaces the number mask inserted, so "4111 1111 1111 1111" becomes
        // "4111111111111111".
        var cardNumber = binding.tieditNumberCard.text.toString().replace(" ", "")

        // The user token is sent when present; when it equals the empty string the access token is
        // sent instead, and noteInput's state goes as "true" or "false".
        this.creditCard = CreditCardRequest(
            binding.tieditNameCard.text.toString(),
            cardNumber,
            binding.tieditExpires.text.toString(),
            binding.tieditSecurityCode.text.toString(),
            nameOnCard.toString(),
            saveCard.toString(),
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
            globalId,
            binding.noteInput.isChecked.toString()
        )

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means no active network and takes the else branch.
        val nw = cm.activeNetworkInfo
        if (nw != null && nw.isConnected) {
            // Sends the registration request through the presenter's context and disposables
            val presenter = presenterCreditCard
            val request = creditCard!!
            // The presenter's view must implement CreditCardCallback; onLoading(true) shows the
            // loading bar before the request is built.
            val callback = presenter.view as CreditCardCallback?
                ?: throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
            callback.onLoading(true)
            if ((presenter.interactor as DefaultCreditCardPresenter?) == null) {
                throw UninitializedPropertyAccessException("lateinit property creditCardInteractor has not been initialized")
            }
            val context = presenter.context
                ?: throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
            // The alert message is boxed in a reference so the subscriber fills in and shows the
            // same message when the call fails.
            val startTime = Ref.ObjectRef<ErrorMessage>()
            startTime.element = TimerHelper.createAlertMessage()
            // A new Retrofit service is created for each submission from the presenter's context.
            val service = RetrofitBuilder(context).build().create(CreditCardService::class.java) as CreditCardService
            val params = HashMap<String, String>()
            // The parameter map is filled with the "ws2" service entries first, then StringUtils
            // adds a "checksum" entry computed with request.params.
            AnalyticsParamsHelper.putServiceParams("ws2", params)
            StringUtils.putChecksum(params, request.params, params, "checksum")
            val observable = service.registerCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val subscriber = CreditCardSubscriber(presenter, startTime, context)
            // Registering the subscriber in the disposable bag lets onDestroy clear it, so a
            // response arriving after the screen is destroyed is not delivered.
            observable.subscribe(subscriber)
            (presenter.disposables as CompositeDisposable).add(subscriber)
        } else {
            // The offline case is shown through the same onError path as a failed call, which also
            // re-enables the button.
            val error = ErrorMessage().also {
                it.message.userMessage = getString(2131952098)
            }
            onError(error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        (presenterCreditCard.disposables as CompositeDisposable).clear()
        super.onDestroy()
    }

    override fun onSuccess(response: CreditCardResponse) {
        // The stored card list is replaced with the cards in the response, then the caller
        // receives RESULT_OK along with the intent this activity was started with.
        appPreferenceHelper.saveCreditCards(response.response?.creditCards)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.btRegisterCard, true)
        val dialog = AppUtils.createOkDialogDefault(this, error)
        // The dialog is shown only while the window has focus.
        if (hasWindowFocus()) dialog.show()
        binding.btRegisterCard.text = getString(2131951727)
    }

    override fun onLoading(loading: Boolean) {
        binding.loadingBar.visibility = if (loading) View.VISIBLE else View.GONE
        // The label is blanked while loading so only the progress bar is visible on the button,
        // and restored afterwards.
        binding.btRegisterCard.text = if (loading) "" else getString(2131951727)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the done action after starting submission; other actions return
        // false and are left to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            onCreditCard()
            true
        } else false
    }

    override fun onItemClick(view: View, item: Any) {
        item as CreditCardBrand
    }

    override fun onRowSelected(view: View, parcelable: Parcelable) {
        parcelable as CreditCardBrand
    }

    companion object {
        const val STATE_INITIAL = 0
    }
}
