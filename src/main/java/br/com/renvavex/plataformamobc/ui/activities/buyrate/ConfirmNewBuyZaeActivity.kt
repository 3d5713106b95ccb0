/*
 * Drives the screen where a user confirms buying parking for one vehicle: choosing a payment
 * option and a rate, then sending the purchase. On each resume it asks a presenter for payment
 * options; the reply auto-selects the default option and rates, and the buy button routes through
 * onPaymentFormCompleted to submitPayment, which picks a request builder by paymentCode. Before a
 * request the whole window is made untouchable and the button disabled; every response or
 * showError clears that block again. The companion fields hold the selection across instances and
 * result screens until staticReset wipes them on back, on a debit response or after activation.
 * onCreate must wire presenters, adapters and listeners before onResume sends the first request.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.adapters.RateSelectListener as OnPaymentOptionClickListener
import app.adapters.RateSelectListener as OnRateClickListener
import app.ui.listeners.ClickDispatcher as AlarmInfoClickListener
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.base.BaseActivity
import app.model.request.BoletoRequest
import views.BoletoView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.RatesOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.buyrate.callbacks.ConfirmActivityClickListener as BuyZaeClickListener
import app.buyrate.callbacks.ParkingView
import app.payment.CvvListener
import app.navigation.ActionDialog
import app.buyrate.callbacks.PaymentListener as ParkMessageView
import app.buyrate.callbacks.ConfirmDialogClickListener as PaymentTypeChoiceListener
import app.buyrate.callbacks.PaymentOptionDialogListener as PaymentTypeConfirmListener
import app.buyrate.callbacks.RateOptionSelectListener as RateToggleListener
import app.telemetry.DispatchAdapter as NoOpListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso
import app.di.AppModule
import ticket.ui.PaymentSummaryFragment2 as ConfirmPurchaseBottomSheet
import app.compat.MarkerIconFactory
import injection.ActivityUtils
import app.ui.binding.ActivityConfirmNewBuyZaeBinding
import confirm.DebitView
import dialogs.ErrorDialog as CustomDialog
import dialogs.DialogInterface2 as CustomDialogView
import io.reactivex.disposables.CompositeDisposable
import br.com.renvavex.plataformamobc.utils.enuns.ParkingType as ParkingTypeEnum
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import app.parking.AppUtils
import app.runnables.ActivityAction
import java.util.Locale
import modules.ActivityModule
import app.fingerprint.RequestPresenter as BasePresenter
import app.adapter.MultiViewAdapter as OptionsAdapter
import app.dialog.InfoDialogListener as ParkMessageConfirmListener
import dialog.GeneralPaymentPresenter as ParkingPresenter
import api.request.ParkingPaymentParams as DebitRequest
import preferences.AppPreferenceHelper
import presenter.TicketPresenter as BoletoPresenter
import app.ble.BleUtil
import rateview.RateView
import app.parking2.ParkingPaymentParams
import app.parking2.StartParkingParams as ParkingOptionsRequest
import scheduling.AlarmScheduledCallback
import session.SessionView
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.Alarm as ParkingTimer
import app.parking.HistoryViewModel as SharedViewModel
import views.ViewUtils
import util.HistoricIconResolver as VehicleIcons

/**
 * Implements several view and listener interfaces so the presenters, adapters and dialogs built in
 * onCreate and in the selection methods can call back into this one object. Each callback that
 * ends a request clears the touch block set before it was sent.
 */
class ConfirmNewBuyZaeActivity :
    BaseActivity(),
    ParkingView,
    BoletoView,
    DebitView,
    CvvListener,
    SessionView,
    OnPaymentOptionClickListener,
    ParkMessageView,
    RateView {

    companion object {
        @JvmField
        var bonusCode: String = ""

        @JvmField
        var selectedZaeRate: Rate? = null

        /**
         * Route code for submitPayment. "C" is card, "D" is billet and "A" is credit balance or a
         * non-card option; onActivityResult also sets "E" for the wallet and "B" for a bonus. An
         * empty string means no payment has been chosen yet.
         */
        @JvmField
        var paymentCode: String = ""

        /**
         * Chooses how code "C" is sent. DEBIT builds a debit request; any other type goes through
         * startBoletoRequest.
         */
        @JvmField
        var typePayment: TypePaymentEnum = TypePaymentEnum.CREDIT

        @JvmField
        var creditCard: CreditCard? = CreditCard()

        @JvmField
        var selectedItems: ArrayList<Any> = ArrayList()

        @JvmField
        var typeSuffix: String = ""

        @JvmField
        var cardDescription: String = ""

        @JvmField
        var typeLabels: LinkedHashMap<String, String> = LinkedHashMap()

        /**
         * Read back in onCreate to redraw the payment panel with the method a previous instance
         * chose.
         */
        @JvmField
        var currentPaymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT

        @JvmField
        var optionCode: String = "0"

        /**
         * Puts every companion field back to its starting value. It runs from onBackPressed,
         * onDebitResponse and both exits of showActivation. The list and map are replaced with new
         * instances rather than emptied, so any reference taken earlier keeps the old contents.
         * creditCard becomes a fresh CreditCard, not null.
         */
        @JvmStatic
        fun staticReset() {
            bonusCode = ""
            selectedZaeRate = null
            paymentCode = ""
            typePayment = TypePaymentEnum.CREDIT
            creditCard = CreditCard()
            selectedItems = ArrayList()
            currentPaymentMethod = PaymentMethodsEnum.DEFAULT
            optionCode = "0"
            typeSuffix = ""
            cardDescription = ""
            typeLabels = LinkedHashMap()
        }
    }

    /**
     * The option last shown in the payment panel. startBoletoRequest sends its token, and
     * showPurchaseConfirmation passes it to the confirmation sheet.
     */
    var selectedPaymentOption: PaymentOption? = null
    lateinit var parkingOptionAdapter: OptionsAdapter
    lateinit var rateOptionAdapter: OptionsAdapter
    var slideInAnimation: Animation? = null
    var slideOutAnimation: Animation? = null
    lateinit var binding: ActivityConfirmNewBuyZaeBinding

    lateinit var presenter: BoletoPresenter
    lateinit var debitPresenter: BasePresenter
    lateinit var boletoPresenter: BleUtil
    lateinit var ratePresenter: BasePresenter
    lateinit var parkingPresenter: ParkingPresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterSession: BasePresenter

    /**
     * Evaluated once, on the first getVehicle call; later calls return the same object.
     */
    val vehicleLazy = lazy(ActivityAction(this, 4))

    var selectedRate: Rate? = null
    var parkingRequest: ParkingPaymentParams? = null
    var location: LatLng? = null
    var dialog: CustomDialog? = null
    var user: User? = null
    var screenLanguagesList: ArrayList<ScreenLanguages>? = null
    var screenLanguages: ScreenLanguages? = null
    var debitRequest: DebitRequest? = null

    var paymentChecked = false
    var hasPendingRequest = false

    /**
     * Sent as the first debit field through toString, so it travels as "0".
     */
    val defaultTicketNumber: Int? = 0
    /**
     * Marker index for choices made by code rather than by a tap. showParkingOptions passes it,
     * and onPaymentOptionSelected and onRateSelected compare against it to skip the type dialog
     * and the simulated panel clicks. Adapter positions never equal -2, so it cannot clash with a
     * real tap.
     */
    val paymentIndex: Int = -2
    /**
     * Sent as the last debit field; always empty.
     */
    val extraInfo: String = ""
    /**
     * Token of the card option picked automatically. It is sent in the second slot of the debit
     * request.
     */
    var paymentReference = ""
    /**
     * Starts as ATIVAR and can be replaced by an intent extra. Its value goes into the debit and
     * parking requests, and RENOVAR turns on the renewal rate lookup in onCreate.
     */
    var parkingType: ParkingTypeEnum = ParkingTypeEnum.ATIVAR
    /**
     * Set only from the payment-method screen's result; updateRateLabels reads it to choose which
     * price labels appear.
     */
    var paymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT
    /**
     * Duration in milliseconds shared by the arrow rotations and the slide animations.
     */
    val animationDuration = 200L
    /**
     * Card type for the option being set up; its value is the key used to look up a label in
     * typeLabels.
     */
    var selectedPaymentType: TypePaymentEnum = TypePaymentEnum.CREDIT
    /**
     * Trimmed security code from validateCvv. It stays empty until one is entered and is sent by
     * startBoletoRequest.
     */
    var cvvValue: String = ""

    /**
     * Fills the price area from the rate chosen in the rate picker. CARD shows the discount and
     * total labels, with the total struck through only when tachado is true. CREDIT replaces the
     * price with priceCZAD and hides the card block. Any other method changes only the main price.
     */
    fun updateRateLabels() {
        binding.tvRatePrice.text = selectedZaeRate?.price
        if (paymentMethod == PaymentMethodsEnum.CARD) {
            binding.tvCardPrice.text = selectedZaeRate?.discountLabel
            binding.tvOriginalPrice.text = selectedZaeRate?.totalLabel
            selectedZaeRate?.tachado?.let {
                // Using or sets just the strike-through bit and using and-inv clears just that
                // bit, so other paint flags survive. A null tachado leaves the flags as they were.
                if (it) binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.clCardPrice.visibility = View.VISIBLE
        } else if (paymentMethod == PaymentMethodsEnum.CREDIT) {
            binding.tvRatePrice.text = selectedZaeRate?.priceCZAD
            binding.clCardPrice.visibility = View.GONE
        }
    }

    /**
     * Stores the rate as the current one. With a rate, it fills the rate panel and restyles the
     * buy button. With null, it builds a dialog that cannot be dismissed.
     */
    fun showRate(j: Rate?) {
        selectedRate = j
        if (j != null) {
            // The "PARKING_OPTION" screen-language entry supplies the fallback texts; string
            // resources are used when it is missing.
            val screenLanguage: ScreenLanguages? = screenLanguagesList?.firstOrNull { it.name == "PARKING_OPTION" }
            val title = screenLanguage?.title ?: getString(R.string.buy_parking_with_rate)
            val buttom = screenLanguage?.description ?: getString(R.string.confirm_parking)

            // The literal "default" marks the placeholder rate built in onCreate. Its title and
            // description are swapped for screen-language or resource text, while a real rate
            // shows its own.
            binding.tvRateTitle.text = (if (j.title != "default") j.title else title).toString()
            binding.tvRateDescription.text = (if (j.description != "default") j.description else buttom).toString()

            // enabled is false for the placeholder rate, which has type "T", or while paymentCode
            // is empty. setButtonStyle receives the negation, so a real rate with code "C" passes
            // false.
            val enabled = selectedRate?.type != "T" && paymentCode != ""
            AppUtils.setButtonStyle(this, binding.btBuyZae, !enabled)
        } else {
            val img = ContextCompat.getDrawable(this, R.drawable.ic_southeast_white_24)
            val dialogTitle = getString(2131951677)
            val dialogMessage = getString(R.string.force_config)
            val customDialog = CustomDialog(this)
            customDialog.setupTitleColor()
            customDialog.setupWidgetColor()
            customDialog.icon = img
            customDialog.title = dialogTitle
            customDialog.message = dialogMessage
            customDialog.setupOkButton()
            customDialog.setupPositiveButton()
            customDialog.cancelable = false
            customDialog.canceledOnTouchOutside = false
            dialog = customDialog
            // Shown only while the window has focus. The dialog is still stored either way, so
            // onPause can cancel it.
            if (hasWindowFocus()) {
                dialog?.show()
            }
        }
    }

    /**
     * Checks that both a payment and a rate are chosen, flashing whichever panel is missing.
     * Otherwise it blocks touch and sends the request that matches paymentCode. Reached from
     * onPaymentFormCompleted and from the park message dialog path.
     */
    fun submitPayment() {
        // True when there is no rate or its id is null or empty.
        val error: Boolean = selectedRate?.id.isNullOrEmpty()

        // Both missing runs the shared background animation on both panels. A single gap flashes
        // only that panel.
        if (paymentCode.isEmpty() && error) {
            AppUtils.animateBackground(this, binding.clTypeTicket)
            AppUtils.animateBackground(this, binding.clOptionRate)
        } else if (paymentCode.isEmpty()) {
            // Fades the background from white to red and back over 1500 ms. ArgbEvaluator blends
            // each colour channel; animating the raw int would give unrelated colours in between.
            ObjectAnimator.ofInt(
                binding.clTypeTicket, "backgroundColor", Color.WHITE, ContextCompat.getColor(
                    this,
                    R.color.red_calendar_not_holiday
                ),
                Color.WHITE
            ).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ValueAnimator.REVERSE
            }.start()
        } else if (error) {
            ObjectAnimator.ofInt(
                binding.clOptionRate, "backgroundColor", Color.WHITE, ContextCompat.getColor(
                    this,
                    R.color.red_calendar_not_holiday
                ),
                Color.WHITE
            ).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ValueAnimator.REVERSE
            }.start()
        } else {
            // FLAG_NOT_TOUCHABLE ignores all taps on this window until a response handler or
            // showError clears it, which stops a second purchase from being sent.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // Card with DEBIT goes to the debit request, card with any other type to
            // startBoletoRequest, "D" to the billet request, and every other code, such as "A",
            // "E" or "B", to startBoletoRequest.
            if (paymentCode == "C") {
                if (typePayment == TypePaymentEnum.DEBIT) {
                    ViewUtils.setButtonEnabled(binding.btBuyZae, false)
                    // The user's global id, or empty when no user is stored.
                    val names = getPreferenceHelper().getUser()?.globalId ?: ""

                    val phoneCodeArea = defaultTicketNumber.toString()
                    val phoneNumber = extraInfo
                    // An empty user token falls back to the access token; the same rule is
                    // repeated in every request builder.
                    val plate = if (getPreferenceHelper().getUserToken() == "") getPreferenceHelper().getAccessToken() else getPreferenceHelper().getUserToken()
                    val rateId = paymentReference
                    val cardType = selectedRate?.id ?: ""
                    // Without a location, both coordinates are sent as "0.0".
                    val lat = location?.latitude?.toString() ?: "0.0"
                    val lng = location?.longitude?.toString() ?: "0.0"
                    val parkingModel = getVehicle()?.getVehicleToken() ?: ""
                    // The usage token is sent only when it is non-empty; a missing vehicle, usage
                    // or token sends "".
                    val stateValue = if (getVehicle()?.getUsage()?.getUsageToken()?.isNotEmpty() == true) {
                        getVehicle()?.getUsage()?.getUsageToken().toString()
                    } else ""

                    // The arguments are positional, so all twelve must keep this order. The card
                    // option's token travels in the second slot and the selected rate id in the
                    // fifth.
                    debitRequest = DebitRequest(
                        phoneCodeArea,
                        rateId,
                        plate,
                        names,
                        cardType,
                        lat,
                        lng,
                        parkingModel,
                        stateValue,
                        parkingType.value,
                        paymentCode,
                        phoneNumber
                    )
                    // Hides the soft keyboard when any view holds focus, so it does not cover the
                    // screen that follows.
                    currentFocus?.let {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }

                    val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                    // A null activeNetworkInfo, meaning no network, counts as not connected.
                    val isConnected: Boolean = activeNetwork?.isConnected == true

                    if (isConnected) {
                        debitPresenter.requestDebit(debitRequest!!)
                    } else {
                        // Without a connection the request is skipped, and showError releases the
                        // touch block and the button.
                        val errorMessage = ErrorMessage(message = Message(userTitle = getString(2131951677), userMessage = getString(R.string.connection_error)))
                        showError(errorMessage)
                    }
                } else startBoletoRequest()
            } else if (paymentCode == "D") {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                ViewUtils.setButtonEnabled(binding.btBuyZae, false)

                val names = getPreferenceHelper().getUser()?.globalId ?: ""
                val plate = if (getPreferenceHelper().getUserToken() == "") getPreferenceHelper().getAccessToken() else getPreferenceHelper().getUserToken()
                // The error check above guarantees a non-empty rate id here, so toString gives
                // that id.
                val rate_id = selectedRate?.id.toString()

                val boletoRequest = BoletoRequest(plate, names, rate_id)

                // Any exception from the connectivity check or the presenter call is logged and
                // shown as a generic message, which also releases the screen.
                try {
                    if (TimerHelper.isNetworkConnected(this)) {
                        boletoPresenter.requestBoleto(boletoRequest)
                    } else {
                        showError(TimerHelper.createErrorMessage(this))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    showError(TimerHelper.createEmptyMessage(this))
                }
            } else {
                startBoletoRequest()
            }

            if ("flavorone" == "flavortwo") {
                MarkerIconFactory.alarmEnabled = false
            } else {
                // The keep-in-wallet switch is copied into alarmEnabled once the request call
                // returns; scheduleParkingAlarm reads it when showActivation arrives.
                MarkerIconFactory.alarmEnabled = (binding.keepInWallet).isChecked
            }
        }
    }

    /**
     * The keep-in-wallet switch is shown and hidden together with the buy button.
     */
    fun setBuyButtonVisible(isVisible: Boolean) {
        binding.btBuyZae.visibility = if (isVisible) View.VISIBLE else View.GONE
        if ("flavorone" == "flavortwo") {
            binding.keepInWallet.visibility = View.GONE
        } else {
            binding.keepInWallet.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reading appPreferenceHelper before onCreate assigns it throws, because it is lateinit.
     */
    fun getPreferenceHelper(): AppPreferenceHelper {
        return this@ConfirmNewBuyZaeActivity.appPreferenceHelper
    }

    /**
     * Builds the direct parking activation. The payment option id is sent as the string "null"
     * when no option is selected, and the usage token likewise becomes "null" when the vehicle has
     * no usage.
     */
    fun startBoletoRequest() {
        val names = getPreferenceHelper().getUser()?.globalId ?: ""
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)
        val model = getVehicle()?.getVehicleToken() ?: ""
        val lat = location?.latitude?.toString() ?: "0.0"
        val lng = location?.longitude?.toString() ?: "0.0"
        // Empty when no rate is chosen.
        val rateId = selectedRate?.let { it.id.toString() } ?: ""
        val plate = if (getPreferenceHelper().getUserToken() == "") getPreferenceHelper().getAccessToken() else getPreferenceHelper().getUserToken()
        val stateValue = getVehicle()?.getUsage()?.getUsageToken().toString()
        val parkingTypeValue = parkingType.value
        val cvv = cvvValue
        val payload = ParkingPaymentParams(plate, names, rateId, model, lat, lng, parkingTypeValue, stateValue, this.selectedPaymentOption?.token.toString(), cvv)
        // Kept in parkingRequest, and the presenter call below reads it from there.
        parkingRequest = payload
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                parkingRequest?.let { parkingPresenter.requestCardBalance(it) }
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Handles the payment-option reply. It releases touch and the button, saves the options, then
     * selects the first option marked default with the marker index, so no type dialog or panel
     * clicks happen. The list is refilled from the saved options, so a reply without options still
     * shows the ones stored before.
     */
    override fun showParkingOptions(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        response.response?.paymentOption?.let { parkingOptions ->
            appPreferenceHelper.savePayOptions(parkingOptions)
            val item = parkingOptions.firstOrNull { it.defaultOption == true }
            if (item != null) {
                onPaymentOptionSelected(paymentIndex, item)
                // Every rate group applies its first default rate in order, so with defaults in
                // groups one and two, group two's rate ends up as selectedRate.
                item.ratesOption?.forEach { option ->
                    val rate = option.rates?.firstOrNull { it.defaultRate == true }
                    rate?.let { onRateSelected(paymentIndex, it) }
                }
            }
        }
        appPreferenceHelper.getPayOptions()?.let {
            parkingOptionAdapter.items.clear()
            parkingOptionAdapter.items.addAll(it)
            parkingOptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Opens the purchase confirmation sheet with the rate, payment option and vehicle under the
     * keys "zaeRate", "paymentOption" and "vehicle", plus an empty "local". Null values are stored
     * as they are. validateCvv reaches it after a code is entered.
     */
    fun showPurchaseConfirmation() {
        val selectedRate = selectedRate
        val currentVehicle = getVehicle()
        val paymentOption = selectedPaymentOption
        val dialog = ConfirmPurchaseBottomSheet()
        val args = Bundle()
        args.putParcelable("zaeRate", selectedRate)
        args.putParcelable("paymentOption", paymentOption)
        args.putParcelable("vehicle", currentVehicle)
        args.putString("local", "")
        dialog.arguments = args
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Handles the billet reply: it releases the screen, stores inbox messages, pushes "" to the
     * activity-scoped shared view model, saves the whole response and then starts the barcode
     * screen.
     */
    override fun onBoletoResponse(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        response.response?.inboxMessages?.let { appPreferenceHelper.saveInboxMessages(it) }

        val vm = ViewModelProvider(this)[SharedViewModel::class.java]
        vm.liveData.value = ""

        appPreferenceHelper.saveBoleto(response)

        startActivitySafely(BarcodeActivity::class.java)
    }

    /**
     * Shows a chosen non-card option and rebuilds the rate toggle group with one button per rate
     * group, ids 0 to n−1 in list order. Untitled buttons are hidden. A real tap, meaning any
     * index other than the marker, replays clicks on both panels through the listeners set in
     * onCreate.
     */
    fun applyPaymentOption(index: Int, data: PaymentOption) {
        selectedPaymentOption = data
        binding.tvPaymentDescription.text = data.description
        data.icon?.let {
            val src = Picasso.get().load(it)
            src.into(binding.ivOptionPay)
        }

        if (paymentIndex != index) {
            this@ConfirmNewBuyZaeActivity.binding.clTypeTicket.performClick()
            this@ConfirmNewBuyZaeActivity.binding.clOptionRate.performClick()
        }

        binding.clOptionRate.visibility = View.VISIBLE

        data.ratesOption?.let { ratesList ->
            binding.toggleButton.removeAllViews()
            // With isSelectionRequired, the group always keeps one button checked once a button
            // has been checked.
            binding.toggleButton.isSelectionRequired = true
            ratesList.forEachIndexed { i, item ->
                val ratesOption = item as RatesOption
                val button = layoutInflater.inflate(
                    R.layout.item_rates_new_app_zae,
                    binding.toggleButton,
                    false
                ) as MaterialButton
                button.id = i
                button.text = ratesOption.title
                if (button.text == "") {
                    button.visibility = View.GONE
                }
                binding.toggleButton.addView(button)
            }
        }

        // Clicking the first child checks a rate group right away, so the toggle listener fires
        // without a user tap.
        if (binding.toggleButton.childCount > 0) {
            binding.toggleButton.getChildAt(0).performClick()
        }
    }

    /**
     * For card options, builds parallel label and type lists from cardsAccepted, compared without
     * regard to case. For example ["Credit", "DEBIT"] gives two labels and [CREDIT, DEBIT], and
     * unknown entries are ignored. Automatic selection configures the option directly, while a tap
     * opens a dialog to choose the type. Non-card options go to applyPaymentOption with code "A".
     */
    override fun onPaymentOptionSelected(index: Int, data: PaymentOption) {
        if (data.isCard == true) {
            val typeLabelsList = ArrayList<String>()
            val typeReferences = ArrayList<TypePaymentEnum>()
            data.cardsAccepted?.forEach {
                if (it.lowercase(Locale.ROOT) == "credit".lowercase(Locale.ROOT)) {
                    typeLabelsList.add(getString(R.string.title_cred_payment))
                    typeReferences.add(TypePaymentEnum.CREDIT)
                }
                if (it.lowercase(Locale.ROOT) == "debit".lowercase(Locale.ROOT)) {
                    typeLabelsList.add(getString(R.string.title_payment_deb))
                    typeReferences.add(TypePaymentEnum.DEBIT)
                }
            }

            // The current type is kept if cardsAccepted holds neither "credit" nor "debit".
            selectedPaymentType = typeReferences.firstOrNull() ?: selectedPaymentType

            // Automatic path. Unlike applyPaymentOption, it neither hides untitled toggle buttons
            // nor clicks the first one, and it replays no panel clicks.
            if (paymentIndex == index) {

                // For the automatic default, isLastUseCreditCard picks index 1. This assumes both credit
                // and debit are present in that order; with a single type, index 0 is used.
                val checkeDefaultInstallment = if (data.isLastUseCreditCard == true && typeReferences.size > 1) 1 else 0
                selectedPaymentType = typeReferences.getOrNull(checkeDefaultInstallment) ?: selectedPaymentType

                typePayment = typeReferences.getOrNull(checkeDefaultInstallment) ?: typePayment
                paymentCode = "C"
                // An option without a token sends an empty payment reference.
                paymentReference = data.token ?: ""

                // The label is looked up by the type's value. When the key is missing, string
                // concatenation appends the text "null".
                binding.tvPaymentTitle.text = data.title + " - " + typeLabels[selectedPaymentType.value]

                selectedPaymentOption = data
                binding.tvPaymentDescription.text = data.description
                data.icon?.let {
                    val src = Picasso.get().load(it)
                    src.into(binding.ivOptionPay)
                }

                data.ratesOption?.let { ratesList ->
                    binding.toggleButton.removeAllViews()
                    binding.toggleButton.isSelectionRequired = true
                    ratesList.forEachIndexed { i, item ->
                        val ratesOption = item as RatesOption
                        val button = layoutInflater.inflate(
                            R.layout.item_rates_new_app_zae,
                            binding.toggleButton,
                            false
                        ) as MaterialButton
                        button.id = i
                        button.text = ratesOption.title
                        binding.toggleButton.addView(button)
                    }
                }
            } else {
                // The type dialog opens with no item preselected (-1). The choice listener gets
                // the type list, and the accept listener gets the tapped index and the option.
                val itemsList = typeLabelsList.toTypedArray()
                val dialog = MaterialAlertDialogBuilder(this, R.style.Base_CombatFraude_ActionDialog)
                dialog.setTitle(getString(R.string.payment_description))
                dialog.setNegativeButton(getString(R.string.press_cancel), null)
                dialog.setPositiveButton(getString(R.string.press_l_accept), PaymentTypeConfirmListener(index, this, data, 0))
                dialog.setSingleChoiceItems(itemsList, -1, PaymentTypeChoiceListener(this, typeReferences))
                dialog.show()
            }

        } else {
            // paymentCode changes only after applyPaymentOption returns, so during that call it
            // still holds the previous code.
            binding.tvPaymentTitle.text = data.title
            applyPaymentOption(index, data)
            paymentCode = "A"
        }
    }

    /**
     * Makes the rate current, fills the rate panel, marks it with the verified icon and tint, and
     * always shows the buy button. A real tap also clicks the rate panel; the marker index skips
     * that click.
     */
    override fun onRateSelected(paymentId: Int, ratesOption: Rate) {
        this@ConfirmNewBuyZaeActivity.selectedRate = ratesOption
        binding.tvRateTitle.text = ratesOption.title
        binding.tvRateDescription.text = ratesOption.description
        binding.tvRatePrice.text = ratesOption.price
        binding.tvRatePrice.visibility = View.VISIBLE
        binding.ivRateStatus.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_baseline_verified_24
            )
        )
        binding.ivRateStatus.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.buy_parking_rate_background_tint))
        val optionIndex = paymentIndex
        if (optionIndex != paymentId) {
            this.binding.clOptionRate.performClick()
        }
        setBuyButtonVisible(true)
    }

    /**
     * Handles the activation reply. It saves the returned user and vehicles, then looks up the
     * alarm data for this vehicle's plate, or builds a new timer for that plate. It schedules or
     * cancels the alarm, then closes the screen and resets the companion state.
     */
    override fun showActivation(params: ActivateParkingResponse) {
        params.response?.user?.let {
            getPreferenceHelper().saveUser(it)
        }
        params.response?.vehicles?.let {
            getPreferenceHelper().saveVehicles(it)
        }
        try {
            var vehicle: Vehicle? = null
            // The stored list is read again on every pass, and the loop does not stop at a match,
            // so with duplicate plates the last one wins.
            for (i in 0 until getPreferenceHelper().getVehicles().size) {
                if (getPreferenceHelper().getVehicles()[i].licensePlate == getVehicle()?.licensePlate) {
                    vehicle = getPreferenceHelper().getVehicles()[i]
                }
            }
            val parkingData = getPreferenceHelper().getAlarmMap()[getVehicle()?.licensePlate]
                ?: getVehicle()?.licensePlate?.let { ParkingTimer(it, 0, 30) }
            MarkerIconFactory.appPreferenceHelper = getPreferenceHelper()
            if (parkingData != null) {
                scheduleParkingAlarm(parkingData, vehicle)
            }
            // finish and staticReset run on success and on any exception alike, so the screen
            // always closes after activation.
            finish()
            staticReset()
        } catch (e: Exception) {
            finish()
            staticReset()
        }
    }

    /**
     * Restores the buy button and touch, shows the error dialog only while the window has focus,
     * and puts back the button text that setButtonLoading may have cleared.
     */
    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The dialog is kept so onPause can cancel it if it is still open.
        this.dialog = AppUtils.createOkDialogDefault(this, error)
        if (hasWindowFocus()) {
            this.dialog?.show()
        }
        val languages = screenLanguages
        this@ConfirmNewBuyZaeActivity.binding.btBuyZae.text =
            if (languages != null) languages.title else getString(R.string.associate)
    }

    /**
     * Called when the payment form is done. If the vehicle carries a park message, that message is
     * shown as HTML in a dialog that cannot be dismissed. Otherwise the payment is submitted at
     * once.
     */
    override fun onPaymentFormCompleted() {
        if (getVehicle()?.getParkMessage()?.hasMessage == true) {
            val message = getVehicle()?.getParkMessage()?.title
            val description = Html.fromHtml(getVehicle()?.getParkMessage()?.message)
            val buttons1 = getString(R.string.press_l_accept)
            val buttons2 = getString(R.string.press_cancel)
            val negativeListener = NoOpListener(20)
            val positiveListener = ParkMessageConfirmListener(this, 24)
            val dialog = CustomDialog(this).apply {
                setupTitleColor()
                setupWidgetColor()
                title = message
                this.message = description
                positiveText = buttons1
                negativeText = buttons2
                setupPositiveButton()
                setupNegativeButton()
                this.positiveCallback = positiveListener
                this.negativeCallback = negativeListener
                cancelable = false
                canceledOnTouchOutside = false
            }
            this.dialog = dialog
            dialog.show()
        } else {
            this@ConfirmNewBuyZaeActivity.submitPayment()
        }
    }

    /**
     * Loading changes need no handling here.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * An empty code shows a toast and nothing else happens. The emptiness check runs before
     * trimming, so "  " passes and is stored as "".
     */
    override fun validateCvv(passCvv: String) {
        if (passCvv.isEmpty()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            cvvValue = passCvv.trim()
            this@ConfirmNewBuyZaeActivity.showPurchaseConfirmation()
        }
    }

    /** Asks for the card's security code; the dialog hands it back through validateCvv. */
    fun showCvvDialog() {
        val cvvDialog = ActionDialog()
        cvvDialog.show(supportFragmentManager, cvvDialog.tag)
    }

    /**
     * Casts the value computed once by vehicleLazy; a null value gives null.
     */
    fun getVehicle(): Vehicle? {
        return vehicleLazy.value as Vehicle?
    }

    /**
     * Always animates rotation from 0° to 180° over 200 ms, whatever the current angle;
     * rotate_Clockwise runs the reverse.
     */
    fun rotate_AntiClockwise(imgDownArrow: View?) {
        val anim =
            ObjectAnimator.ofFloat(imgDownArrow, "rotation", 0f, 180f)
        anim.duration = animationDuration
        anim.start()
    }

    fun rotate_Clockwise(imgDownArrow: View?) {
        val anim =
            ObjectAnimator.ofFloat(imgDownArrow, "rotation", 180f, 0f)
        anim.duration = animationDuration
        anim.start()
    }

    /**
     * A view animation moves only the drawing, from one view-height above into place. fillAfter
     * keeps the final frame, but the layout position never moves.
     */
    fun slideDown(view: View) {
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            -view.height.toFloat(),  // fromYDelta
            0f // toYDelta
        )
        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * The view is made visible first, then drawn sliding up by its own height and held there by
     * fillAfter. It still takes up layout space. A view not yet measured has height 0 and does not
     * move.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            0f,  // fromYDelta
            -view.height.toFloat() // toYDelta
        )
        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * Fills the companion label map for the "credit" and "debit" keys. Repeated calls overwrite
     * the same two keys, so the map never grows. It runs on resume and at the start of every
     * result, before any label is looked up.
     */
    fun loadTypeLabels() {
        typeLabels["credit"] = getString(R.string.title_cred_payment)
        typeLabels["debit"] = getString(R.string.title_payment_deb)
    }

    /**
     * Releases the screen and stores the returned rates; the screen itself is not redrawn.
     */
    override fun onRateResponse(params: RateResponse) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(this.binding.btBuyZae, true)
        params.response?.rates?.let {
            getPreferenceHelper().saveRates(it)
        }
    }

    /**
     * Starts a new session using the device id stored in preferences; the error text is ignored.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.requestSession(getPreferenceHelper().getIMEI())
    }

    override fun onUnknownError(error: ErrorMessage) = Unit

    override fun onOpenRateResponse(response: OpenRateResponse) = Unit

    /**
     * Draws the payment panel for a method and records it in currentPaymentMethod. The add-balance
     * icon is hidden first, and only the wallet branch shows it again. DEFAULT uses the
     * "PAYMENT_OPTION" text, CREDIT shows the balance and the card branch shows the number with
     * the type label. Every other method, bonus included, shows the bonus code.
     */
    fun updatePaymentMethodView(method: PaymentMethodsEnum) {
        currentPaymentMethod = method
        binding.ivAddBalance.visibility = View.GONE
        when (method) {
            PaymentMethodsEnum.DEFAULT -> {
                val screenLanguage = screenLanguagesList?.firstOrNull { it.name == "PAYMENT_OPTION" }
                binding.tvPaymentTitle.text = screenLanguage?.title ?: getString(R.string.payment_description)
                binding.tvPaymentDescription.text = screenLanguage?.description ?: getString(2131951753)
            }

            PaymentMethodsEnum.CREDIT -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231028))
                binding.tvPaymentTitle.text = getString(2131952502)
                binding.tvPaymentDescription.text = user?.balance
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CARD -> {
                // For example, a card number "**** 1234" with type CREDIT gives "**** 1234 - "
                // followed by the credit label. A null number or label concatenates as "null".
                typeSuffix = " - " + typeLabels[typePayment.value]
                cardDescription = creditCard?.number + typeSuffix
                binding.tvPaymentTitle.text = getString(2131951741)
                binding.tvPaymentDescription.text = cardDescription
                var visibility = View.VISIBLE
                // The card image is loaded only when non-empty; otherwise the option icon is
                // hidden.
                if (creditCard?.image!!.isNotEmpty()) {
                    creditCard?.image?.let {
                        Picasso.get().load(it).into(binding.ivOptionPay)
                    }
                } else {
                    visibility = View.GONE
                }
                binding.ivOptionPay.visibility = visibility
            }

            PaymentMethodsEnum.BILLET -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131230964))
                binding.tvPaymentTitle.text = getString(2131951708)
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231126))
                binding.tvPaymentTitle.text = getString(2131952500)
                binding.ivAddBalance.visibility = View.VISIBLE
                // The add-balance icon gets the same click listener class as the panels, with its
                // own code 0.
                binding.ivAddBalance.setOnClickListener(BuyZaeClickListener(this, 0))
                binding.tvPaymentDescription.text = user?.walletRenvavex?.stringValue
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            else -> {
                val drawable = ContextCompat.getDrawable(this, 2131231035)
                drawable?.setTint(ContextCompat.getColor(this, 2131099724))
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(2131952501)
                binding.tvPaymentDescription.text = bonusCode
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Toggles the full-screen loading overlay.
     */
    override fun showLoading(show: Boolean) {
        binding.loadingView.container.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Clears the button text while the progress bar shows. It then restores the sale title, or the
     * associate string when no screen-language entry exists.
     */
    override fun setButtonLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            val languages = screenLanguages
            binding.btBuyZae.text =
                if (languages != null) languages.title else getString(R.string.associate)
        }
    }

    /**
     * Handles the debit reply: it releases the screen, resets the companion state and opens the
     * returned URL in the browser screen for a result. When that screen returns RESULT_OK, which
     * is -1, onActivityResult closes this one.
     */
    override fun onDebitResponse(params: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        staticReset()
        val response = params.response!!
        val url = response.url
        val bundle = Bundle()
        bundle.putString("url", url)
        val languages = screenLanguages
        bundle.putString("title", if (languages != null) languages.title else getString(R.string.associate))
        startActivityForResultWithExtras(BrowserActivity::class.java, IntentExtras.REQUEST_BROWSER, bundle)
    }

    /**
     * Applies results from the payment-method picker, the browser and the rate picker. It then
     * re-checks the buy button style against the current rate and payment code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Labels are loaded first because the card branch reads typeLabels through
        // updatePaymentMethodView.
        loadTypeLabels()
        var enabled = true
        if (IntentExtras.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_PAYMENT_METHOD)) {
                    // updateRateLabels depends only on paymentMethod, so it can run before
                    // paymentCode is updated below.
                    paymentMethod = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updateRateLabels()
                    currentPaymentMethod = paymentMethod
                    when (paymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            paymentCode = "A"
                            updatePaymentMethodView(PaymentMethodsEnum.CREDIT)
                        }

                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentCode = "E"
                            updatePaymentMethodView(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }

                        PaymentMethodsEnum.CARD -> {
                            paymentCode = "C"
                            // Card data and card type both come from extras. typePayment later
                            // decides between the debit request and startBoletoRequest.
                            creditCard = data.getParcelableExtra(IntentExtras.EXTRA_CREDIT_CARD)
                            typePayment = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as TypePaymentEnum
                            updatePaymentMethodView(PaymentMethodsEnum.CARD)
                        }

                        PaymentMethodsEnum.BILLET -> {
                            paymentCode = "D"
                            updatePaymentMethodView(PaymentMethodsEnum.BILLET)
                        }

                        else -> {
                            paymentCode = "B"
                            bonusCode = data.getStringExtra(IntentExtras.EXTRA_BONUS_CODE) ?: ""
                            updatePaymentMethodView(PaymentMethodsEnum.BONUS)
                        }
                    }
                }
            }
        } else if (-1 == resultCode && IntentExtras.REQUEST_BROWSER == requestCode) {
            finish()
        } else if (IntentExtras.REQUEST_RATE == requestCode && data != null) {
            if (data.hasExtra(IntentExtras.EXTRA_RATE)) {
                // The picked rate goes into the companion field, so updateRateLabels and showRate
                // both read it.
                selectedZaeRate = data.getParcelableExtra(IntentExtras.EXTRA_RATE)
                updateRateLabels()
                showRate(selectedZaeRate)
            }
        }
        // For example, rate id "12" with an empty paymentCode gives enabled false, and
        // setButtonStyle receives true.
        selectedRate?.let { rate ->
            val rateId: CharSequence = rate.id!!
            if (rateId.length <= 0 || paymentCode.length <= 0) {
                enabled = false
            }
            AppUtils.setButtonStyle(this, binding.btBuyZae, !enabled)
        }
    }

    /**
     * Builds the view, wires presenters and adapters, applies the screen texts, reads the intent
     * extras, chooses the starting rate and attaches click listeners. The first network request
     * waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmNewBuyZaeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Dependency injection: providers first, then the component's presenters replace them
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()
        boletoPresenter = component.provideBillingFlow()
        parkingPresenter = ParkingPresenter(13, false)
        appPreferenceHelper = component.provideStorage()
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)
        presenter = component.provideAccountInteractor()
        ratePresenter = component.provideSettingsInteractor()
        parkingPresenter = component.provideSessionInteractor()
        debitPresenter = component.provideRouteInteractor()

        // Every presenter gets this activity as view and context before onResume sends the first
        // request.
        presenterSession.attachView(this)
        presenterSession.context = this
        presenter.view = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        ratePresenter.attachView(this)
        ratePresenter.context = this
        parkingPresenter.primary = this
        parkingPresenter.secondary = this

        slideInAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.slide_down_animation
        )
        slideOutAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.slide_up_out_animation
        )

        screenLanguagesList = getPreferenceHelper().getScreenLanguages()
        screenLanguages = screenLanguagesList?.firstOrNull { it.name == "ZAE_CONFIRM_SALE" }

        // Both lists share one divider decoration instance.
        parkingOptionAdapter = OptionsAdapter(ArrayList(), this, this as OnPaymentOptionClickListener)
        binding.rvPaymentOptions.adapter = parkingOptionAdapter
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvPaymentOptions.addItemDecoration(decoration)
        binding.rvPaymentOptions.itemAnimator = DefaultItemAnimator()
        binding.rvPaymentOptions.setHasFixedSize(true)
        binding.rvPaymentOptions.layoutManager = LinearLayoutManager(applicationContext)

        rateOptionAdapter = OptionsAdapter(ArrayList(), this, this as OnRateClickListener)
        binding.rvRates.adapter = rateOptionAdapter
        binding.rvRates.addItemDecoration(decoration)
        binding.rvRates.itemAnimator = DefaultItemAnimator()
        binding.rvRates.setHasFixedSize(true)
        binding.rvRates.layoutManager = LinearLayoutManager(applicationContext)

        val paymentLanguage = screenLanguagesList?.firstOrNull { it.name == "PAYMENT_OPTION" }
        if (paymentLanguage != null) {
            binding.tvPaymentTitle.text = paymentLanguage.title
            binding.tvPaymentDescription.text = paymentLanguage.description
        }

        val parkingLanguage = screenLanguagesList?.firstOrNull { it.name == "PARKING_OPTION" }
        if (parkingLanguage != null) {
            binding.tvRateTitle.text = parkingLanguage.title
            binding.tvRateDescription.text = parkingLanguage.description
        }

        val saleLanguage = screenLanguagesList?.firstOrNull { it.name == "ZAE_CONFIRM_SALE" }
        screenLanguages = saleLanguage
        if (saleLanguage != null) {
            binding.tvTitle.text = saleLanguage.title
            binding.btBuyZae.text = screenLanguages?.title
        }

        // Both branches draw currentPaymentMethod, so a method stored by an earlier instance stays
        // until staticReset.
        if (currentPaymentMethod == PaymentMethodsEnum.DEFAULT) {
            updatePaymentMethodView(PaymentMethodsEnum.DEFAULT)
        } else {
            updatePaymentMethodView(currentPaymentMethod)
        }

        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", 0)
            binding.keepInWallet.visibility = View.GONE
        }

        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            // The parking type from the caller replaces ATIVAR.
            parkingType = intent.getParcelableExtra<ParkingTypeEnum>("EXTRA_PARKING_TYPE_ENUM")!!
        }

        user = getPreferenceHelper().getUser()
        val rates = getPreferenceHelper().getRates()?.zaeRates

        if (intent.hasExtra(IntentExtras.EXTRA_ORIGIN)) {
            val originLocation = intent.getParcelableExtra<LatLng>(IntentExtras.EXTRA_ORIGIN)
        }

        if (intent.hasExtra(IntentExtras.EXTRA_LOCATION)) {
            location = intent.getParcelableExtra(IntentExtras.EXTRA_LOCATION)
        }

        // A rate passed by the caller wins. Otherwise an active usage under RENOVAR looks for a
        // stored rate of the vehicle's type whose period, as text, equals the usage's ratePeriod;
        // for example period 60 matches "60". Every other case uses the placeholder rate.
        if (intent.hasExtra(IntentExtras.EXTRA_RATE)) {
            selectedRate = intent.getParcelableExtra(IntentExtras.EXTRA_RATE)
        } else {
            // A missing vehicle or usage falls back to the placeholder rate.
            val usage = getVehicle()?.getUsage()
            if (usage?.isActived() == true && parkingType == ParkingTypeEnum.RENOVAR) {
                val rate = rates
                    ?.filter { it.type == getVehicle()?.type }
                    ?.firstOrNull { it.period.toString() == getVehicle()!!.getUsage()?.ratePeriod }
                if ("flavorone" != "flavorthree" && "flavorone" != "flavorfour" && "flavorone" != "flavorfive") {
                    // A matching renewal rate locks the rate panel and hides its arrow. Without a
                    // match, selectedRate stays null, and showRate shows its dialog unless the
                    // rate picker set a rate.
                    if (rate != null) {
                        selectedRate = rate
                        binding.clOptionRate.isEnabled = false
                        binding.ibRateArrow.visibility = View.GONE
                    }
                } else if (rate != null) {
                    selectedRate = rate
                }
                // Makes scheduleParkingAlarm cancel this plate's existing alarm before scheduling
                // a new one.
                MarkerIconFactory.isRenewal = true
            } else {
                selectedRate = Rate(type = "T", title = "default", description = "default")
            }
        }

        // The rate from the rate picker, held in the companion field, wins over the one chosen
        // above when it is set.
        val initialRate = if ("flavorone" == "flavorthree") selectedZaeRate else selectedZaeRate ?: selectedRate
        showRate(initialRate)

        binding.tvPlate.text = getVehicle()?.licensePlate
        getVehicle()?.type?.let {
            binding.ivVehicleType.setImageResource(VehicleIcons.getIcon(it))
        }

        // Every panel uses the same listener class with a distinct integer code, which picks the
        // action.
        binding.clTypeTicket.setOnClickListener(BuyZaeClickListener(this, 2))
        binding.clOptionRate.setOnClickListener(BuyZaeClickListener(this, 3))
        binding.ibClose.setOnClickListener(BuyZaeClickListener(this, 4))
        binding.clVehicle.setOnClickListener(BuyZaeClickListener(this, 5))
        binding.tvAlarmTime.text = getString(2131951676, "5")
        binding.clAlarm.setOnClickListener(BuyZaeClickListener(this, 6))
        binding.btBuyZae.setOnClickListener(BuyZaeClickListener(this, 7))

        // The list is read from preferences again before the alarm-info text is looked up.
        screenLanguagesList = getPreferenceHelper().getScreenLanguages()
        val alarmLanguage = screenLanguagesList?.firstOrNull { it.name == "ALARM_INFO" }
        binding.ivAlarmInfo.setOnClickListener(AlarmInfoClickListener(20, this, alarmLanguage))
        binding.toggleButton.addOnButtonCheckedListener(RateToggleListener(this))
        binding.tvBack.setOnClickListener(BuyZaeClickListener(this, 1))
    }

    /**
     * Cancels whichever dialog was stored last, so none stays attached while the activity is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        dialog?.let { CustomDialogView(it).cancel() }
    }

    /**
     * Reloads payment options on every resume, blocking touch and the buy button until
     * showParkingOptions or showError releases them.
     */
    override fun onResume() {
        super.onResume()
        loadTypeLabels()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)
        val names = getPreferenceHelper().getUser()?.globalId ?: ""
        val plate = if (getPreferenceHelper().getUserToken() == "") getPreferenceHelper().getAccessToken() else getPreferenceHelper().getUserToken()
        val lat = location?.latitude?.toString() ?: "0.0"
        val lng = location?.longitude?.toString() ?: "0.0"
        val model = getVehicle()?.getVehicleToken() ?: ""
        // The five values are positional and must keep this order.
        val request = ParkingOptionsRequest(plate, names, model, lat, lng)
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                parkingPresenter.requestCardList(request)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Clearing disposes the pending subscriptions but keeps the container usable for the requests
     * sent on the next resume.
     */
    override fun onStop() {
        super.onStop()
        presenter.disposables?.clear()
    }

    /**
     * With alarms on, a renewal first cancels the plate's existing alarm and clears isRenewal,
     * then an alarm is scheduled with the timer's minutes. With alarms off, the plate's alarm is
     * cancelled, the renewal flag cleared and the timer saved.
     */
    fun scheduleParkingAlarm(timer: ParkingTimer, vehicle: Vehicle?) {
        if (MarkerIconFactory.alarmEnabled) {
            if (MarkerIconFactory.isRenewal) {
                MarkerIconFactory.cancelAlarm(this, timer.plate)
                MarkerIconFactory.isRenewal = false
            }
            val callback = AlarmScheduledCallback(this, 1)
            val minutes = if ("flavorone" == "flavorsix") 5 else timer.minutes
            MarkerIconFactory.scheduleAlarm(this, vehicle!!, minutes, callback)
        } else {
            MarkerIconFactory.cancelAlarm(this, timer.plate)
            MarkerIconFactory.isRenewal = false
            MarkerIconFactory.saveAlarm(timer)
        }
    }

    override fun onBackPressed() {
        // The companion state is reset before the screen closes, so the next visit starts with no
        // choice.
        staticReset()
        super.onBackPressed()
    }
}
