/*
 * Confirms the purchase or renewal of a parking rate for the selected vehicle and sends the
 * matching payment or activation request. onCreate binds the views by hand, builds the presenters
 * from an AppModule, resolves which rate to show and asks for fresh rates while the window ignores
 * touches. Results from the payment and rate pickers come back through onActivityResult, which
 * records a one-letter payment code and redraws the price and payment panels. submitPayment routes
 * on that code. A card debit goes to a debit request and then a browser, a billet goes to a boleto
 * request and then the barcode screen, and every other choice goes to an activation request whose
 * answer, showActivation, saves data, handles the alarm and finishes. The choices live in
 * companion fields shared by every instance, and resetStaticState clears them on back press, after
 * a debit response and after activation.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.base.BaseActivity
import app.model.request.BoletoRequest
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.utils.enuns.ParkingType
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import callbacks.ActivateAlongCallback
import cards.CardView2
import app.ui.listeners.ClickDispatcher
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import app.di.AppModule
import app.buyrate.callbacks.ConfirmBuyClickListener
import confirm.DebitView
import app.ui.binding.ActivityConfirmBuyZaeBinding
import app.ui.binding.ProgressOverlayBinding
import api.request.ParkingPaymentParams
import dialogs.DialogInterface2
import dialogs.ErrorDialog
import injection.ActivityUtils
import app.compat.MarkerIconFactory
import util.HistoricIconResolver
import com.squareup.picasso.Picasso
import app.runnables.ActivityAction
import modules.ActivityModule
import parking.ActivateParkingRequest
import preferences.AppPreferenceHelper
import params.LocationParams
import rateview.RateView
import app.fingerprint.RequestPresenter
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import presenter.TicketPresenter
import app.ble.BleUtil
import ticket.ui.TimeoutTimer
import app.parking.TimerHelper
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.data.models.Alarm
import views.ViewUtils
import views.ActivateParkingView
import views.BoletoView

/**
 * Atividade para confirmação de compra de tarifa de estacionamento (ZAE).
 *
 * Esta Activity gerencia a lógica de exibição dos detalhes da tarifa selecionada,
 * métodos de pagamento disponíveis (cartão de crédito, débito, boleto, bônus, etc.)
 * e a execução da ativação do estacionamento.
 *
 * @property binding Instância de ViewBinding para manipulação dos elementos visuais do layout.
 * @property vehicleLazy Instância lazy para acessar o veículo selecionado.
 * @property loadingDialog Diálogo exibido para alertar o usuário.
 * @property origin Coordenada de origem usada para parâmetros de ativação.
 * @property destination Coordenada de destino usada para parâmetros de ativação.
 * @property activationMode Modo de ativação, se aplicável.
 * @property rate Tarifa selecionada para ativação.
 */
class ConfirmBuyZaeActivity : BaseActivity(), RateView, ActivateParkingView, DebitView, CardView2,
    BoletoView {
    // ====== UI ======
    /// Requisição de ativação do estacionamento
    var boletoRequest: ActivateParkingRequest? = null
    /**
     * Assigned in onCreate from the manual view lookup. Every other method reads views through it,
     * so as a lateinit it throws if any of them runs before onCreate has set it.
     */
    lateinit var binding: ActivityConfirmBuyZaeBinding

    // ====== Apresentadores (MVP) ======
    lateinit var presenter: TicketPresenter
    /**
     * Given this screen as view and context in onCreate and used only for requestDebit in the
     * card-debit branch of submitPayment.
     */
    lateinit var debitPresenter: RequestPresenter
    /**
     * Given this screen as view and context in onCreate and used only for requestBoleto in the
     * billet branch of submitPayment.
     */
    lateinit var boletoPresenter: BleUtil
    /**
     * Used once, at the end of onCreate, to request rates for the user, vehicle token and
     * destination.
     */
    lateinit var ratePresenter: RequestPresenter
    /**
     * Created from the component's data repository through ActivityUtils instead of being provided
     * directly. onSessionError asks it for a new session using the stored IMEI.
     */
    lateinit var presenterSession: RequestPresenter

    // ====== Helpers e utilitários ======
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Resolved on first read through ActivityAction and cached by lazy. getSelectedVehicle casts
     * the value to Vehicle, so every later read returns the same object.
     */
    val vehicleLazy: Lazy<Any?> = lazy(ActivityAction(this, 3))

    // ====== Estado da tarifa ======
    var rate: Rate? = null
    /**
     * Read from the intent only when the extra is present. When it is null, both origin
     * coordinates go into the activation request as "0.0".
     */
    var origin: LatLng? = null
    /**
     * Supplies the latitude and longitude for the rates query, the debit request and the
     * activation request. When it is null, each of them sends "0.0".
     */
    var destination: LatLng? = null
    /**
     * Taken from the ATIVAR_RENOVAR extra. The presence of that extra also hides the alarm switch
     * and its info icon.
     */
    var activationMode: Int = 0

    // ====== Diálogos e carregamentos ======
    var loadingDialog: ErrorDialog? = null
    /**
     * Loaded in onCreate from preferences. Supplies the balance text for the CREDIT panel and the
     * wallet value for the WALLET_RENVAVEX panel.
     */
    var user: User? = null
    /**
     * Screen texts read from preferences and searched by name. When an entry is absent, each
     * caller falls back to a string resource or leaves the layout text.
     */
    var languageList: ArrayList<ScreenLanguages>? = null
    /**
     * Kept so that onDebitResponse can title the browser it opens.
     */
    var confirmSaleTitle: ScreenLanguages? = null
    /**
     * Kept so the buy button label can be restored after setButtonLoading blanks it or showError
     * runs.
     */
    var confirmActivationTitle: ScreenLanguages? = null

    // ====== Requisição de débito ======
    var debitRequest: ParkingPaymentParams? = null

    // ====== Temporizador de inatividade ======
    var countDownTimer: CountDownTimer? = null

    /**
     * These fixed values are sent as text. debitCode becomes "0" and debitNote becomes "" in
     * ParkingPaymentParams, and activationNote becomes the last field of ActivateParkingRequest.
     */
    val debitCode: Int? = 0
    val debitNote: String = ""
    val activationNote: String = ""
    /**
     * Defaults to ATIVAR and is replaced by the EXTRA_PARKING_TYPE_ENUM extra. Its value is sent
     * as the endpoint of the debit request and as a field of the activation request, and RENOVAR
     * enables the renewal rate lookup in onCreate.
     */
    var parkingType: ParkingType = ParkingType.ATIVAR

    // ====== Companion Object - Escopo estático ======
    companion object {
        // Código de desconto aplicado na transação, se houver
        @JvmField
        var bonusCode: String = ""
        /**
         * Set only by a REQUEST_RATE result. In onCreate, showRate prefers it over the rate
         * resolved there, and the billet request takes its id.
         */
        @JvmField
        var selectedRate: Rate? = null

        // Tipo de pagamento escolhido pelo usuário (crédito, débito, etc.)
        @JvmField
        var paymentType: String = ""
        /**
         * One-letter code set in onActivityResult: A for credit, E for wallet, C for card, D for
         * billet and B for bonus. An empty value means no method was chosen, and submitPayment
         * treats that as incomplete.
         */
        @JvmField
        var paymentMethodType: TypePaymentEnum = TypePaymentEnum.CREDIT
        /**
         * Only matters when paymentType is C. DEBIT routes submitPayment to the debit request, and
         * any other value routes it to the activation request; its value also keys paymentLabels.
         */
        @JvmField
        var selectedCard: CreditCard? = CreditCard()
        /**
         * Starts as an empty CreditCard rather than null and is replaced by the card returned from
         * the payment picker.
         */
        @JvmField
        var pendingItems: ArrayList<String> = ArrayList()

        // Variáveis de sufixo/descrição do cartão de crédito selecionado
        @JvmField
        var cardSuffix: String = ""
        /**
         * Holds the card number followed by cardSuffix. For example, a number "**** 1234" with
         * paymentMethodType keyed "debit" gives "**** 1234 - " plus the debit label.
         */
        @JvmField
        var cardDescription: String = ""
        /**
         * Filled by loadPaymentLabels with the keys "credit" and "debit". resetStaticState swaps
         * in an empty map, so the labels must be loaded again before the CARD panel is drawn,
         * which onActivityResult and onResume do.
         */
        @JvmField
        var paymentLabels: LinkedHashMap<String, String> = LinkedHashMap()
        /**
         * Outlives any single instance. onCreate redraws the payment panel from it, so a reopened
         * screen shows the previous choice until a reset.
         */
        @JvmField
        var lastPaymentMethod = PaymentMethodsEnum.DEFAULT
        /**
         * Reset to "0" by resetStaticState and parsed as an integer in startParking.
         */
        @JvmField
        var quantityText = "0"

        /**
         * Reseta todas as variáveis estáticas para seus valores iniciais.
         * Geralmente chamado ao finalizar a Activity para evitar estados residuais.
         */
        @JvmStatic
        fun resetStaticState() {
            // Every companion field returns to its starting value. The two collections get new
            // instances instead of being cleared, so a reference held to an old one still sees its
            // old items.
            bonusCode = ""
            selectedRate = null
            paymentType = ""
            paymentMethodType = TypePaymentEnum.CREDIT
            selectedCard = CreditCard()
            pendingItems = ArrayList()
            lastPaymentMethod = PaymentMethodsEnum.DEFAULT
            quantityText = "0"
            cardSuffix = ""
            cardDescription = ""
            paymentLabels = LinkedHashMap()
        }
    }

    /**
     * Instance copy of the latest picker result that updatePaymentViews switches on.
     * lastPaymentMethod holds the same choice across instances.
     */
    var paymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT

    /**
     * Atualiza os campos visuais da tarifa selecionada.
     */
    fun updatePaymentViews() {
        // The base price is written first and is kept for CARD and for any unhandled method. The
        // CREDIT branch overwrites it with priceCZAD.
        binding.tvPrice.text = selectedRate?.price

        when (paymentMethod) {
            PaymentMethodsEnum.CARD -> {
                // For a card, the discounted label goes to the card row and the full label is
                // shown beside it. The full label is struck through only when tachado is true, and
                // a null tachado leaves the flags as they were.
                binding.tvCardPrice.text = selectedRate?.discountLabel

                binding.tvFullPrice.text = selectedRate?.totalLabel
                selectedRate?.tachado?.let { cancelled ->
                    binding.tvFullPrice.paintFlags = if (cancelled)
                        // Setting or clearing only the strike-through bit keeps the other paint
                        // flags, and repeating the call never toggles the bit back.
                        binding.tvFullPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    else
                        binding.tvFullPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                binding.clCardPrice.visibility = View.VISIBLE
            }

            // Credit shows priceCZAD in the main price field and hides the card price row that the
            // CARD branch reveals.
            PaymentMethodsEnum.CREDIT -> {
                binding.tvPrice.text = selectedRate?.priceCZAD
                binding.clCardPrice.visibility = View.GONE
            }

            else -> return
        }
    }

    /**
     * Trata o retorno da escolha da forma de pagamento ou da tarifa.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Labels are loaded before anything else because the CARD branch of updatePaymentMethod
        // looks up paymentLabels, which resetStaticState may have emptied.
        loadPaymentLabels()
        // Se o resultado for de escolha (débito, crédito, bônus, boleto)
        if (IntentExtras.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_PAYMENT_METHOD)) {
                    // The picker returns the enum as a serializable extra. updatePaymentViews runs
                    // before the choice is copied to lastPaymentMethod, and each branch below
                    // calls updatePaymentMethod, which writes lastPaymentMethod again.
                    paymentMethod = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updatePaymentViews()
                    lastPaymentMethod = paymentMethod
                    when (lastPaymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            // Each branch records the one-letter code that submitPayment later
                            // routes on, then redraws the payment panel.
                            paymentType = "A"
                            updatePaymentMethod(PaymentMethodsEnum.CREDIT)
                        }

                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentType = "E"
                            updatePaymentMethod(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }

                        PaymentMethodsEnum.CARD -> {
                            paymentType = "C"
                            // The card and its payment type are stored before
                            // updatePaymentMethod(CARD) because that call reads both to build the
                            // description and load the flag image.
                            selectedCard = data.getParcelableExtra(IntentExtras.EXTRA_CREDIT_CARD)
                            paymentMethodType = data.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as TypePaymentEnum
                            updatePaymentMethod(PaymentMethodsEnum.CARD)
                        }

                        PaymentMethodsEnum.BILLET -> {
                            paymentType = "D"
                            updatePaymentMethod(PaymentMethodsEnum.BILLET)
                        }

                        else -> {
                            // Código de bônus selecionado
                            paymentType = "B"

                            // Any method not matched above, including DEFAULT, is handled as a
                            // bonus. A missing code becomes an empty string, and the panel shows
                            // that string.
                            bonusCode = data.getStringExtra(
                                IntentExtras.EXTRA_BONUS_CODE
                            ) ?: ""
                            updatePaymentMethod(PaymentMethodsEnum.BONUS)
                        }
                    }
                }

                if (-1 == resultCode) {
                    if (IntentExtras.REQUEST_BROWSER == requestCode) {
                        finish()
                    }
                }
            }
        }
        // Se escolheu uma tarifa
        else if (IntentExtras.REQUEST_RATE == requestCode && data != null) {
            if (data.hasExtra(IntentExtras.EXTRA_RATE)) {
                // The picked rate goes into the static selectedRate, and showRate also makes it
                // the instance rate used by the requests.
                selectedRate = data.getParcelableExtra(IntentExtras.EXTRA_RATE)
                updatePaymentViews()
                showRate(selectedRate)
            }
        }
        if (rate != null) {
            // Runs after every result once a rate exists. The third argument is true while the
            // rate id or the payment code is empty; for example, id "12" with paymentType "C"
            // passes false.
            AppUtils.setButtonStyle(this, binding.btBuyZae, !(rate?.id!!.isNotEmpty() && paymentType.isNotEmpty()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated by hand, and each required child is looked up below before the
        // binding object is assembled.
        val view = layoutInflater.inflate(2131558446, null, false)
        // Id da primeira view obrigatória que não foi encontrada no layout
        var missingId = 2131361924
        // missingId is moved to each id just before its lookup. When a lookup returns null, the
        // run block yields null and missingId still names the view that was absent.
        val viewBinding: ActivityConfirmBuyZaeBinding? = run {
            val payCard = ViewBindings.findChildViewById(view, 2131361924) as MaterialButton? ?: return@run null
            missingId = 2131362002
            val swPayWallet = ViewBindings.findChildViewById(view, 2131362002) as SwitchMaterial? ?: return@run null
            missingId = 2131362006
            // Some lookups keep no result; they only require that the view exists.
            ViewBindings.findChildViewById(view, 2131362006) as CheckBox? ?: return@run null
            missingId = 2131362030
            val connectionLay = ViewBindings.findChildViewById(view, 2131362030) as ConstraintLayout? ?: return@run null
            missingId = 2131362053
            val containerL = ViewBindings.findChildViewById(view, 2131362053) as ConstraintLayout? ?: return@run null
            missingId = 2131362083
            val containerLayout = ViewBindings.findChildViewById(view, 2131362083) as ConstraintLayout? ?: return@run null
            missingId = 2131362084
            val containerLayout2 = ViewBindings.findChildViewById(view, 2131362084) as ConstraintLayout? ?: return@run null
            missingId = 2131362124
            val imageLayControl = ViewBindings.findChildViewById(view, 2131362124) as ConstraintLayout? ?: return@run null
            missingId = 2131362126
            ViewBindings.findChildViewById(view, 2131362126) as ConstraintLayout? ?: return@run null
            missingId = 2131362497
            val imgArrowSelectPlate = ViewBindings.findChildViewById(view, 2131362497) as ImageButton? ?: return@run null
            missingId = 2131362516
            val imgArrowSetMoney = ViewBindings.findChildViewById(view, 2131362516) as ImageView? ?: return@run null
            missingId = 2131362520
            val img25setMoney = ViewBindings.findChildViewById(view, 2131362520) as ImageView? ?: return@run null
            missingId = 2131362538
            val imgGreenArrow = ViewBindings.findChildViewById(view, 2131362538) as ImageView? ?: return@run null
            missingId = 2131362550
            ViewBindings.findChildViewById(view, 2131362550) as ImageView? ?: return@run null
            missingId = 2131362560
            val imgListPlate = ViewBindings.findChildViewById(view, 2131362560) as AppCompatImageButton? ?: return@run null
            missingId = 2131362572
            val pinLogo = ViewBindings.findChildViewById(view, 2131362572) as ImageView? ?: return@run null
            missingId = 2131362573
            ViewBindings.findChildViewById(view, 2131362573) as ImageView? ?: return@run null
            missingId = 2131362829
            val pblLoad = ViewBindings.findChildViewById(view, 2131362829) as ProgressBar? ?: return@run null
            missingId = 2131362831
            val pblTransaction: View = ViewBindings.findChildViewById(view, 2131362831) ?: return@run null
            // The progress overlay is wrapped in its own nested binding, which showLoading later
            // reads as loadingLayout.
            val pblTransactionLay = ProgressOverlayBinding.bind(pblTransaction)
            missingId = 2131363197
            ViewBindings.findChildViewById(view, 2131363197) as AppCompatImageButton? ?: return@run null
            missingId = 2131363198
            ViewBindings.findChildViewById(view, 2131363198) as AppCompatImageButton? ?: return@run null
            missingId = 2131363199
            ViewBindings.findChildViewById(view, 2131363199) as AppCompatImageButton? ?: return@run null
            missingId = 2131363222
            val plateBoxINot = ViewBindings.findChildViewById(view, 2131363222) as TextView? ?: return@run null
            missingId = 2131363296
            val plateImg1 = ViewBindings.findChildViewById(view, 2131363296) as TextView? ?: return@run null
            missingId = 2131363299
            val plateImg2 = ViewBindings.findChildViewById(view, 2131363299) as TextView? ?: return@run null
            missingId = 2131363312
            val plateImg3 = ViewBindings.findChildViewById(view, 2131363312) as TextView? ?: return@run null
            missingId = 2131363332
            val plateINotice = ViewBindings.findChildViewById(view, 2131363332) as TextView? ?: return@run null
            missingId = 2131363363
            val plateNumIn1 = ViewBindings.findChildViewById(view, 2131363363) as TextView? ?: return@run null
            missingId = 2131363364
            val emptyText = ViewBindings.findChildViewById(view, 2131363364) as TextView? ?: return@run null
            missingId = 2131363375
            val plateNumIn3 = ViewBindings.findChildViewById(view, 2131363375) as TextView? ?: return@run null
            missingId = 2131363414
            val timerText = ViewBindings.findChildViewById(view, 2131363414) as TextView? ?: return@run null
            missingId = 2131363420
            val plateNumInot1 = ViewBindings.findChildViewById(view, 2131363420) as TextView? ?: return@run null
            missingId = 2131363436
            ViewBindings.findChildViewById(view, 2131363436) as TextView? ?: return@run null
            missingId = 2131363439
            val plateNumOut2 = ViewBindings.findChildViewById(view, 2131363439) as TextView? ?: return@run null
            missingId = 2131363449
            val plateNumOut3 = ViewBindings.findChildViewById(view, 2131363449) as TextView? ?: return@run null
            ActivityConfirmBuyZaeBinding(
                view as ConstraintLayout, payCard, swPayWallet, connectionLay, containerL,
                containerLayout, containerLayout2, imageLayControl, imgArrowSelectPlate, imgArrowSetMoney,
                img25setMoney, imgGreenArrow, imgListPlate, pinLogo, pblLoad, pblTransactionLay,
                plateBoxINot, plateImg1, plateImg2, plateImg3, plateINotice, plateNumIn1, plateNumIn3,
                plateNumInot1, plateNumOut2, plateNumOut3, emptyText, timerText
            )
        }
        if (viewBinding == null) {
            // getResourceName turns the failed id into its resource name for the exception
            // message, so a layout missing a view fails at startup.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = viewBinding
        val rootView: ConstraintLayout = view as ConstraintLayout
        // Bind do layout
        setContentView(rootView)
        // Dependencies come from a fresh AppModule configured with an ActivityModule for this
        // activity, and each presenter is taken from the resulting component.
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()
        boletoPresenter = component.provideBillingFlow()
        appPreferenceHelper = component.provideStorage()
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)
        // Inicialização dos presenters
        presenter = component.provideAccountInteractor()
        ratePresenter = component.provideSettingsInteractor()
        debitPresenter = component.provideRouteInteractor()
        // Each presenter is given this screen as view and context here, before any request is sent
        // from it further down.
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

        //Carrega dinamicamente labels dos botões/alerta durante o fluxo da compra de tarifa
        languageList = getPreferences().getScreenLanguages()
        // Named language entries replace the layout texts of the payment and rate options. When an
        // entry is absent, the layout's own text stays.
        languageList?.find { it.name == "PAYMENT_OPTION" }?.let {
            binding.tvPaymentTitle.text = it.title
            binding.tvPaymentDescription.text = it.description
        }
        languageList?.find { it.name == "PARKING_OPTION" }?.let {
            binding.tvRateTitle.text = it.title
            binding.tvRateDescription.text = it.description
        }

        val saleTitle = languageList?.find { it.name == "ZAE_CONFIRM_SALE_TITLE" }
        confirmSaleTitle = saleTitle
        // The title and button label fall back to string resources when the language list lacks
        // their entries. Both entries are kept in fields for later reuse.
        binding.tvTitle.text = if (saleTitle != null) saleTitle.title else getString(2131951654)

        val activationTitle = languageList?.find { it.name == "ZAE_CONFIRM_ACTIVATION" }
        confirmActivationTitle = activationTitle
        binding.btBuyZae.text = if (activationTitle != null) activationTitle.title else getString(2131951797)

        // Redraws the payment panel from the static lastPaymentMethod, so a choice made on an
        // earlier opening still shows.
        if (lastPaymentMethod == (PaymentMethodsEnum.DEFAULT)) {
            updatePaymentMethod(PaymentMethodsEnum.DEFAULT)
        } else {
            updatePaymentMethod(lastPaymentMethod)
        }
        // The mere presence of the extra hides the alarm switch and its info icon, whatever value
        // it carries.
        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            activationMode = intent.getIntExtra("ATIVAR_RENOVAR", 0)
            binding.swAlarm.visibility = View.GONE
            binding.ivAlarmInfo.visibility = View.GONE
        }
        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            // When this key is present it must carry a ParkingType, because of the non-null
            // assertion.
            parkingType = intent.getParcelableExtra<ParkingType>("EXTRA_PARKING_TYPE_ENUM")!!
        }
        user = getPreferences().getUser()

        // Rates are read from preferences before the network request at the end of onCreate, so
        // this opening uses the list already stored.
        val rates: Rates? = getPreferences().getRates()
        val rateList = rates?.zaeRates

        if (intent.hasExtra(IntentExtras.EXTRA_ORIGIN)) {
            origin = intent.getParcelableExtra(IntentExtras.EXTRA_ORIGIN)
        }
        if (intent.hasExtra(IntentExtras.EXTRA_DESTINATION)) {
            destination = intent.getParcelableExtra(IntentExtras.EXTRA_DESTINATION)
        }

        // Rate resolution order: an explicit EXTRA_RATE comes first. Next, for an active usage
        // being renewed, comes the stored ZAE rate matching the vehicle type whose period text
        // equals the usage's ratePeriod. Otherwise a placeholder of type "T" is used.
        if (intent.hasExtra(IntentExtras.EXTRA_RATE)) {
            rate = intent.getParcelableExtra<Rate>(IntentExtras.EXTRA_RATE)
        } else {
            val usage = getSelectedVehicle()?.getUsage()
            if (usage!!.isActived() &&
                    parkingType == (ParkingType.RENOVAR)) {
                // Example: a rate with period 60 matches a ratePeriod of "60" through toString.
                // When no rate has the vehicle's type or period, matchedRate is null and rate
                // stays unset.
                val matchedRate =
                    rateList?.filter { it.type == getSelectedVehicle()?.type }
                        ?.find { it.period.toString() == getSelectedVehicle()!!.getUsage()?.ratePeriod }

                if ("bikebh" != "curitiba" && "bikebh" != "braganca" &&
                    "bikebh" != "crato" && "bikebh" != "zaebarbalha"
                ) {
                    if (matchedRate != null) {
                        rate = matchedRate

                        // With a matched rate, the rate option is disabled and its change button
                        // hidden.
                        binding.clOptionRate.isEnabled = false
                        binding.ibChangeRate.visibility = View.GONE
                    }
                } else if (matchedRate != null) {
                    rate = matchedRate
                }
                // This flag is read in startParking, which cancels the plate's running alarm once and
                // then clears the flag.
                MarkerIconFactory.isRenewal = true
            } else {
                // The placeholder has type "T" and "default" texts. showRate swaps those texts for
                // language entries or string resources, and its type keeps the buy button styled
                // as incomplete.
                rate = Rate(type = "T", title = "default", description = "default")
            }
        }

        // A rate picked earlier through REQUEST_RATE and kept in the static field wins over the
        // one resolved above.
        val rateToShow = if ("bikebh" == "santos") selectedRate else selectedRate ?: rate
        showRate(rateToShow)

        val licensePlate = getSelectedVehicle()?.licensePlate
        binding.tvPlate.text = licensePlate
        getSelectedVehicle()?.type?.let { vehicleType ->
            binding.ivVehicleType.setImageResource(HistoricIconResolver.getIcon(vehicleType))
        }

        // Click handling lives in ConfirmBuyClickListener, and the integer selects the action for
        // each view. Action 5 is the buy button, and updatePaymentMethod assigns action 6 to the
        // wallet icon.
        binding.clOptionRate.setOnClickListener(ConfirmBuyClickListener(this, 0))
        binding.clOptionPay.setOnClickListener(ConfirmBuyClickListener(this, 1))
        binding.ibLink.setOnClickListener(ConfirmBuyClickListener(this, 2))
        binding.clSecondaryLink.setOnClickListener(ConfirmBuyClickListener(this, 3))
        if ("bikebh" == "fortaleza") {
            binding.swAlarm.visibility = View.GONE
            binding.clExtraOption.visibility = View.VISIBLE
        }
        binding.tvDisclaimer.text = getString(2131951676, "15")
        binding.clExtraOption.setOnClickListener(ConfirmBuyClickListener(this, 4))
        binding.btBuyZae.setOnClickListener(ConfirmBuyClickListener(this, 5))
        // The language list is read again here to get the ALARM_INFO entry for the info icon's
        // click handler.
        languageList = getPreferences().getScreenLanguages()
        val alarmInfo = languageList?.find { it.name == "ALARM_INFO" }
        binding.ivAlarmInfo.setOnClickListener(ClickDispatcher(19, this, alarmInfo))
        // The window ignores touches and the buy button stays disabled until onRateResponse or
        // showError clears them. The offline and exception paths below both go through showError.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)
        // Consulta a API de tarifas sempre que a tela é aberta
        val userId = getPreferences().getUser()?.globalId ?: ""
        val accessToken = getPreferences().getUserToken().ifEmpty { getPreferences().getAccessToken() }
        var latitude = "0.0"
        var longitude = "0.0"

        if (destination != null) {
            latitude = destination!!.latitude.toString()
            longitude = destination!!.longitude.toString()
        }
        val params = LocationParams(
            accessToken,
            userId,
            this.getSelectedVehicle()?.getVehicleToken() ?: "",
            latitude,
            longitude
        )
        // Any exception from the network check or the request is logged and turned into an error
        // dialog, which also releases the window.
        try {
            if (TimerHelper.isNetworkConnected(this@ConfirmBuyZaeActivity)) {
                ratePresenter.requestRates(params)
            } else TimerHelper.createErrorMessage(this@ConfirmBuyZaeActivity).let { showError(it) }

        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)

            TimerHelper.createEmptyMessage(this@ConfirmBuyZaeActivity).let { showError(it) }
        }
    }

    /**
     * Inicializa o dicionário de labels dos tipos de pagamento.
     */
    fun loadPaymentLabels() {
        // Writes into the shared static map, so repeated calls only overwrite the same two keys.
        paymentLabels["credit"] = getString((2131951816))
        paymentLabels["debit"] = getString((2131951833))
    }

    /**
     * Retorna o preferences helper persistente do app.
     */
    fun getPreferences(): AppPreferenceHelper = (appPreferenceHelper)

    /**
     * Retorna o veículo selecionado do usuário.
     */
    fun getSelectedVehicle(): Vehicle? = vehicleLazy.value as Vehicle?

    /**
     * Atualiza a interface para o método de pagamento selecionado.
     * @param method Tipo de pagamento escolhido pelo usuário
     */
    fun updatePaymentMethod(method: PaymentMethodsEnum) {
        // Saving the method first lets onCreate on a later opening redraw this same panel.
        lastPaymentMethod = method
        val grid = binding.ivWalletAction
        val card = binding.ivOptionPay
        val textFormOfPayment = binding.tvPaymentTitle
        val textAvailableBalance = binding.tvPaymentDescription
        // The wallet action icon is hidden for every method and shown again only by the
        // WALLET_RENVAVEX branch.
        grid.visibility = View.GONE
        when (method) {
            PaymentMethodsEnum.DEFAULT -> {
                // DEFAULT shows the PAYMENT_OPTION texts or string-resource defaults and leaves
                // the payment icon as it was.
                val item = languageList?.find { it.name == "PAYMENT_OPTION" }
                textFormOfPayment.text = item?.title ?: getString(2131952242)
                textAvailableBalance.text = item?.description ?: getString(2131951753)
            }

            PaymentMethodsEnum.CREDIT -> {
                card.setImageDrawable(ContextCompat.getDrawable(this@ConfirmBuyZaeActivity, (2131231028)))
                textFormOfPayment.text = getString((2131952502))
                textAvailableBalance.text = user?.balance
                textAvailableBalance.textSize = (18f)
                card.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CARD -> {
                // Example: a type whose value is "debit" yields " - " plus the debit label. A
                // value with no entry in paymentLabels yields " - null", because string
                // concatenation prints a missing map value as null.
                cardSuffix = " - " + paymentLabels[paymentMethodType.value]
                cardDescription = selectedCard?.number + cardSuffix
                textFormOfPayment.text = getString((2131951741))
                textAvailableBalance.text = cardDescription
                // The card's image must be non-null here. An empty URL hides the icon; otherwise
                // Picasso loads the flag image into it.
                val flagUrl = selectedCard?.image!!
                var visibility = View.GONE
                if (flagUrl.isNotEmpty()) {
                    selectedCard?.image?.let { Picasso.get().load(it).into(card) }
                    visibility = View.VISIBLE
                }
                card.visibility = visibility
            }

            PaymentMethodsEnum.BILLET -> {
                card.setImageDrawable(ContextCompat.getDrawable(this@ConfirmBuyZaeActivity, (2131230964)))
                textFormOfPayment.text = getString((2131951708))
                textAvailableBalance.text = ("")
                card.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                card.setImageDrawable(ContextCompat.getDrawable(this@ConfirmBuyZaeActivity, (2131231126)))
                textFormOfPayment.text = getString((2131952500))
                grid.visibility = View.VISIBLE
                // Only the wallet panel wires the action icon, using listener action 6.
                grid.setOnClickListener(
                    ConfirmBuyClickListener(
                        this,
                        6
                    )
                )
                textAvailableBalance.text = user?.walletRenvavex?.stringValue
                textAvailableBalance.textSize = (18f)
                card.visibility = View.VISIBLE
            }

            else -> {
                // Bonus and any other method get a tinted icon and show bonusCode as the
                // description.
                val drawable = ContextCompat.getDrawable(this@ConfirmBuyZaeActivity, (2131231035))
                drawable?.setTint(ContextCompat.getColor(this@ConfirmBuyZaeActivity, (2131099724)))
                card.setImageDrawable(drawable)
                textFormOfPayment.text = getString((2131952501))
                textAvailableBalance.text = bonusCode
                card.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inicia o processamento do pagamento de acordo com o tipo escolhido.
     * Destaca visualmente as opções ainda não escolhidas antes de enviar a requisição.
     */
    fun submitPayment() {
        // A rate counts as not chosen when it is null or its id is null or empty.
        val vEmptyVoucher: Boolean = rate?.id.isNullOrEmpty()
        // With neither a payment code nor a rate id, both options are highlighted and nothing is
        // sent.
        if (paymentType.isEmpty() && vEmptyVoucher) {
            AppUtils.animateBackground(this, binding.clOptionPay)
            AppUtils.animateBackground(this, binding.clOptionRate)
        } else {
            val animator: ObjectAnimator
            when {
                paymentType.isEmpty() -> {
                    // Flashes the payment option from white to a color and back over 1500 ms. The
                    // branch below does the same for the rate option when only the rate is
                    // missing.
                    animator = ObjectAnimator.ofInt(
                        binding.clOptionPay, "backgroundColor", Color.WHITE,
                        ContextCompat.getColor(this, 2131099730), Color.WHITE
                    )
                    animator.duration = (1500)
                    animator.setEvaluator(ArgbEvaluator())
                    animator.repeatMode = (ValueAnimator.REVERSE)
                    animator.start()
                }

                vEmptyVoucher -> {
                    animator = ObjectAnimator.ofInt(
                        binding.clOptionRate, "backgroundColor", Color.WHITE,
                        ContextCompat.getColor(this, 2131099730), Color.WHITE
                    )
                    animator.duration = (1500)
                    animator.setEvaluator(ArgbEvaluator())
                    animator.repeatMode = (ValueAnimator.REVERSE)
                    animator.start()
                }

                else -> {
                    // Touches are blocked before dispatch. showError, onDebitResponse and
                    // onBoletoResponse clear the flag again, while showActivation finishes the
                    // screen instead.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    val forma_pagamento = paymentType
                    // Routing: C with DEBIT goes to the debit request and D to the billet request.
                    // Every other code, including C with a non-debit type, goes to
                    // submitWalletPayment.
                    when (forma_pagamento) {
                        "C" -> {
                            when (paymentMethodType) {
                                TypePaymentEnum.DEBIT -> {
                                    ViewUtils.setButtonEnabled(binding.btBuyZae, false)
                                    val user: User? = getPreferences().getUser()
                                    val userId = user?.globalId ?: ""
                                    val debitCodeText = debitCode.toString()
                                    val debitNoteText = debitNote.toString()
                                    val accessToken = getPreferences().getUserToken().ifEmpty { getPreferences().getAccessToken() }

                                    // Calling toString on a nullable card token gives the text
                                    // "null" when the card has no token.
                                    val historicId =
                                        selectedCard?.cardtoken.toString()

                                    val currentRate = rate
                                    val rateText: String = if (currentRate != null) currentRate.id!! else ""
                                    val destLatitude = destination?.let {
                                        it.latitude.toString()
                                    } ?: "0.0"
                                    val destLongitude = destination?.let {
                                        it.longitude.toString()
                                    } ?: "0.0"
                                    val licensePlate = getSelectedVehicle()?.getVehicleToken() ?: ""
                                    // A missing or empty usage token is sent as an empty string.
                                    val accessCode = getSelectedVehicle()?.getUsage()?.getUsageToken()
                                        .takeUnless { it.isNullOrEmpty() }
                                        ?: ""

                                    val paymentMethod = paymentType
                                    val endpoint = parkingType.value

                                    debitRequest =
                                        ParkingPaymentParams(
                                            debitCodeText,
                                            historicId,
                                            accessToken,
                                            userId,
                                            rateText,
                                            destLatitude,
                                            destLongitude,
                                            licensePlate,
                                            accessCode,
                                            endpoint,
                                            paymentMethod,
                                            debitNoteText
                                        )

                                    // Hides the keyboard for the focused view, if any, before
                                    // sending.
                                    currentFocus?.let {
                                        (getSystemService(
                                            Context.INPUT_METHOD_SERVICE
                                        ) as InputMethodManager)
                                            .hideSoftInputFromWindow(
                                                it.windowToken, 0
                                            )
                                    }
                                    // Executa o débito apenas se houver conexão de internet
                                    if ((getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true) {
                                        // Here connectivity is read straight from
                                        // ConnectivityManager, not through TimerHelper. When
                                        // offline, a local error message is built and shown
                                        // through showError.
                                        debitPresenter.requestDebit(debitRequest!!)
                                    } else {
                                        ErrorMessage(message = Message(userTitle = getString(2131951677), userMessage = getString(2131952098)))
                                            .let { showError(it) }
                                    }
                                }

                                else -> submitWalletPayment()
                            }
                        }

                        "D" -> {
                            window.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                            ViewUtils.setButtonEnabled(binding.btBuyZae, false) // Desabilita botão inferior

                            // Recupera informações do usuário/sessão
                            val user: User? = getPreferences().getUser()
                            val userId = user?.globalId ?: ""

                            // Seleciona token de acesso válido
                            val accessToken = getPreferences().getUserToken().ifEmpty { getPreferences().getAccessToken() }

                            // The billet takes its id from the static selectedRate, not from the
                            // instance rate. When no rate was picked, toString yields "null".
                            val rateId = selectedRate?.id.toString()
                            val pay = BoletoRequest(accessToken, userId, rateId)
                            try {
                                if (TimerHelper.isNetworkConnected(this@ConfirmBuyZaeActivity)) {
                                    boletoPresenter.requestBoleto((pay))
                                } else {
                                    TimerHelper.createErrorMessage(this@ConfirmBuyZaeActivity)
                                        .let { showError(it) }
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                TimerHelper.createEmptyMessage(this@ConfirmBuyZaeActivity)
                                    .let { showError(it) }
                            }
                        }

                        else -> submitWalletPayment()
                    }
                    // Records the alarm switch for startParking, which reads this flag rather than
                    // the switch itself.
                    MarkerIconFactory.alarmEnabled = binding.swAlarm.isChecked

                }
            }
        }
    }

    /**
     * Executa a requisição de ativação do estacionamento.
     */
    fun submitWalletPayment() {
        // Builds an ActivateParkingRequest from preferences, the selected vehicle, the coordinates
        // and the payment code, then sends it through presenter.activateParking.
        val user: User? = getPreferences().getUser()
        val userId = user?.globalId ?: ""
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)

        // The first token sent here is the access token. The second is the user token, falling
        // back to the access token when empty.
        val accessToken = getPreferences().getAccessToken()
        val vehicleId = getSelectedVehicle()?.getVehicleToken() ?: ""

        val destinationLat = destination?.let { it.latitude.toString() } ?: "0.0"
        val destinationLng = destination?.let { it.longitude.toString() } ?: "0.0"
        val originLat = origin?.let { it.latitude.toString() } ?: "0.0"
        val originLng = origin?.let { it.longitude.toString() } ?: "0.0"

        // Only a card payment carries the card token, and in that case the selected card must have
        // one.
        val cardKey = if (paymentType == "C") {
            selectedCard?.cardtoken!!
        } else ""

        // A missing rate becomes an empty string, and a rate whose id is null becomes "null".
        val rateId = rate?.let { it.id.toString() } ?: ""
        val accessToken2 = getPreferences().getUserToken().ifEmpty { getPreferences().getAccessToken() }

        val paymentMethod = paymentType
        // A missing usage token is sent as the text "null", whereas the debit path sends an empty
        // string.
        val licensePlateText = getSelectedVehicle()?.getUsage()?.getUsageToken().toString()
        val parkingDurationText: String = parkingType.value

        // The request is kept in boletoRequest so that sendSessionData can send it again after a
        // session renewal.
        boletoRequest = ActivateParkingRequest(
            accessToken,
            accessToken2,
            userId,
            destinationLat,
            destinationLng,
            vehicleId,
            originLat,
            originLng,
            cardKey,
            rateId,
            paymentMethod,
            licensePlateText,
            parkingDurationText,
            activationNote
        )

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                boletoRequest?.let { request ->
                    presenter.activateParking(request)
                }

            } else {
                TimerHelper.createErrorMessage(this@ConfirmBuyZaeActivity).let { showError(it) }
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            TimerHelper.createEmptyMessage(this@ConfirmBuyZaeActivity).let { showError(it) }
        }
    }

    // ====== Callbacks dos Presenters (MVP) ======

    override fun showError(error: ErrorMessage) {
        // Re-enables the buy button and touches so a failed step can be tried again.
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The new dialog replaces loadingDialog, which onPause cancels.
        loadingDialog = AppUtils.createOkDialogDefault(this@ConfirmBuyZaeActivity, error)
        // The dialog is shown unless the screen is finishing.
        if (!isFinishing) {
            loadingDialog?.show()
        }
        // Rótulo de ativação
        val activationTitle = confirmActivationTitle
        // Restores the label that setButtonLoading may have cleared.
        binding.btBuyZae.text = if (activationTitle != null) activationTitle.title else getString(2131951797)
    }

    /**
     * This screen takes no action on this callback, onUnknownError or onOpenRateResponse.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onUnknownError(error: ErrorMessage) {
    }

    override fun showLoading(isVisible: Boolean) {
        // Shows or hides the container of the nested progress overlay binding.
        binding.loadingLayout.container.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setButtonLoading(isLoading: Boolean) {
        // While loading, the label is blanked so only the spinner shows on the button.
        binding.pbButton.visibility = if (isLoading) View.VISIBLE else View.GONE
        val activationTitle = confirmActivationTitle
        binding.btBuyZae.text =
            if (isLoading) "" else if (activationTitle != null) activationTitle.title else getString(2131951797)
    }

    override fun onOpenRateResponse(response: OpenRateResponse) {
    }

    fun showRate(rate: Rate?) {
        // Overwrites the instance rate, so submitPayment and the requests use whichever rate was
        // last shown.
        this.rate = rate
        if (rate != null) {
            val renew = languageList?.find { it.name == "PARKING_OPTION" }
            val renewText = renew?.title ?: getString((2131952371))
            val activateText = renew?.description ?: getString((2131952192))
            // The "default" placeholder texts are replaced by the PARKING_OPTION entries or string
            // resources. Real titles and descriptions are shown as they are.
            binding.tvRateTitle.text = (if (rate.title != "default") rate.title else renewText).toString()
            binding.tvRateDescription.text = (if (rate.description != "default") rate.description else activateText).toString()

            // Passes true when the rate is the placeholder type "T" or no payment code is set. For
            // example, type "T" with paymentType "C" still passes true.
            AppUtils.setButtonStyle(this, binding.btBuyZae, !(this.rate?.type != "T" && paymentType != ""))
        } else {

            val logo = ContextCompat.getDrawable(this, (2131230948))
            val titleText = getString((2131951677))
            val acceptText = getString((2131952291))

            // With no rate, a dialog that cannot be cancelled is built and kept in loadingDialog
            // for onPause. It is shown only while the window has focus.
            loadingDialog = ErrorDialog(this@ConfirmBuyZaeActivity).apply {
                setupTitleColor()
                setupWidgetColor()
                icon = logo
                this.title = titleText
                positiveText = acceptText
                setupPositiveButton()
                setupNegativeButton()
                cancelable = false
                canceledOnTouchOutside = false
            }
            if (hasWindowFocus()) loadingDialog?.show()
        }
    }

    /**
     * Callback de resposta ao débito de tarifa.
     * Libera a tela e abre o navegador embutido com a URL retornada.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        // Limpa variáveis temporárias
        resetStaticState()

        // The response body must be present. Its url opens in BrowserActivity, titled from
        // ZAE_CONFIRM_SALE_TITLE or a string resource.
        val url = response.response!!.url
        val extras : Bundle = Bundle()
        extras.putString("url", url)
        val saleTitle = confirmSaleTitle
        extras.putString("title", if (saleTitle != null) saleTitle.title else getString(2131951797))

        // Opened with REQUEST_BROWSER, so its result comes back into onActivityResult.
        startActivityForResultWithExtras(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_BROWSER,
            extras
        )
    }

    override fun onBoletoResponse(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        // Inbox messages are saved when present. Then a HistoryViewModel scoped to this activity
        // gets an empty value, the billet is stored and the barcode screen opens; this screen
        // stays open and keeps its static state.
        response.response?.inboxMessages?.let { getPreferences().saveInboxMessages(it) }
        val viewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        viewModel.liveData.value = ""
        getPreferences().saveBoleto(response)
        startActivitySafely(BarcodeActivity::class.java)
    }

    /**
     * Salva os dados retornados pela ativação e inicia o acompanhamento do estacionamento.
     */
    override fun showActivation(response: ActivateParkingResponse) {
        // The returned user and vehicles are saved first, so the lookup below reads the updated
        // vehicle list.
        response.response?.user?.let { getPreferences().saveUser(it) }
        response.response?.vehicles?.let { getPreferences().saveVehicles(it) }

        try {
            var station: Vehicle? = null
            // Keeps the last stored vehicle whose plate equals the selected one. When none
            // matches, station stays null.
            for (ix in getPreferences().getVehicles().indices) {
                if (getPreferences().getVehicles()[ix].licensePlate == getSelectedVehicle()?.licensePlate) {
                    station = getPreferences().getVehicles()[ix]
                }
            }
            // Reuses the stored alarm for this plate. Otherwise a new Alarm is made from the
            // plate, and with no plate no alarm exists and startParking is skipped.
            var geofenceRadius = getPreferences().getAlarmMap()
                .get(getSelectedVehicle()?.licensePlate)
            if (geofenceRadius == null) {
                val field: Alarm? = getSelectedVehicle()?.let { licensePlate ->
                    licensePlate.licensePlate?.let {
                        Alarm(
                            it
                        )
                    }
                }
                geofenceRadius = field
            }
            getPreferences().let {
                // The preferences helper is handed to MarkerIconFactory before startParking
                // schedules, cancels or saves alarms.
                MarkerIconFactory.appPreferenceHelper = (it)
            }
            geofenceRadius?.let {
                startParking((it), station)
            }
            // An exception, including one thrown by startParking, still finishes the screen and
            // resets the static state, so the next opening starts without the old choices.
            finish()
            resetStaticState()
        } catch (e: Exception) {
            finish()
            resetStaticState()
        }
    }

    override fun onRateResponse(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        // Fresh rates are saved for later reads only, because this opening already read its list
        // in onCreate.
        response.response?.let { data ->
            data.rates?.let { rates ->
                getPreferences().saveRates(rates)
            }
        }
    }

    // ======= Lifecycle =======

    override fun onPause() {
        super.onPause()
        // Cancels the current dialog through DialogInterface2 whenever the screen pauses.
        loadingDialog?.let { DialogInterface2(it).cancel() }
    }

    override fun onResume() {
        super.onResume()
        // Labels are reloaded because resetStaticState, which other instances can also run,
        // empties the shared map.
        loadPaymentLabels()
        if ("bikebh" == "fortaleza") {
            countDownTimer?.cancel()
            countDownTimer = TimeoutTimer(this).start()
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops the inactivity timer once the screen is no longer visible.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        // The presenter's subscriptions are disposed before the activity is torn down.
        presenter.disposables?.dispose()
        super.onDestroy()
    }

    // Interatividade com toque (alterna o temporizador de inatividade)
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Each touch flips the timer: a running timer is cancelled and cleared, and an absent one
        // is started. Two touches in a row therefore leave no timer.
        countDownTimer = countDownTimer?.let {
            it.cancel()
            null
        }
            ?: TimeoutTimer(this).start()
        return super.onTouchEvent(event)
    }

    override fun showProgress(isVisible: Boolean) {
        // Progress reported by presenters uses the same overlay as showLoading.
        showLoading(isVisible)
    }

    /** The renewed session lets the activation that failed on the old one be sent again. */
    override fun sendSessionData(granted: Boolean) {
        if (granted) {
            // Does nothing when the session is not granted or when no activation request has been
            // built yet.
            boletoRequest?.let { presenter.activateParking(it) }
        }
    }

    override fun showFailure(message: String) {
        // Puts the plain message into the default empty error, so it goes through showError and
        // releases the screen.
        showError(TimerHelper.createEmptyMessage(this).apply { this.message?.userMessage = message })
    }

    override fun onSessionError(throwable: String) {
        // A session error triggers a new session request for the device. The failed request is
        // not retried here.
        presenterSession.requestSession(getPreferences().getIMEI())
    }

    /**
     * Inicia o estacionamento após confirmação de pagamento/ativação.
     * Agenda o alarme quando a opção estiver marcada.
     */
    fun startParking(stationNumber: Alarm, car: Vehicle?) {
        // alarmEnabled holds the switch state recorded in submitPayment.
        if (MarkerIconFactory.alarmEnabled) {
            // A renewal cancels the plate's running alarm once, after which the flag is cleared.
            if (MarkerIconFactory.isRenewal) {
                MarkerIconFactory.cancelAlarm(this, stationNumber.plate)
                MarkerIconFactory.isRenewal = false
            }

            // The car must be non-null here, and a null car throws, which showActivation catches.
            // The schedule uses the car's timer alarm value, or 15 when that is null.
            val callback = ActivateAlongCallback(this, 8)
            if ("bikebh" == "fortaleza" && car != null) {
                car.setQuantity(Integer.parseInt(quantityText).toString()) // Define a quantidade selecionada
            }
            MarkerIconFactory.scheduleAlarm(this, car!!, car.getTimerAlarm() ?: 15, callback)
        } else {
            // With the alarm off, any running alarm for the plate is cancelled, the renewal flag
            // is cleared and the alarm record is saved.
            MarkerIconFactory.cancelAlarm(this, stationNumber.plate)
            MarkerIconFactory.isRenewal = (false)
            MarkerIconFactory.saveAlarm(stationNumber)
        }
    }

    override fun onBackPressed() {
        // Clears the shared static choices before leaving, so the next opening starts from
        // DEFAULT.
        resetStaticState()
        super.onBackPressed()
    }


}
