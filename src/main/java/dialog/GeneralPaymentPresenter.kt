package dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log

import androidx.datastore.preferences.protobuf.v0_2
import androidx.datastore.preferences.protobuf.x0_2

import antifraud.CombateAFraudeView
import app.runnables.ErrorResponseObserver
import app.runnables.NoDocumentResponseObserver

import auth.AutoLoginRequest
import app.request2.LoginApi
import app.request2.RegisterRequest
import app.request2.SessionTokens
import app.request2.SignInRequest

import app.bike.RetryLoginCallback
import app.bike.StationCallback
import bike.StationInteractor
import app.bike.StationListener
import app.bike.ViewLoginCallback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity

import callback.ResponseCallback

import callback.CreditCardCallback
import callback.CreditCardInteractor
import card.CreditCardObserver

import cardapi.CardRequest
import cardapi.CreditCardService

import checkout.callbacks.UserResponseCallback
import checkout.callbacks.ViewListener

import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.measurement.P_2
import com.google.android.gms.internal.measurement.S4_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.internal.measurement.m2_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.v1_2

import credits.BuyCreditInteractor
import app.credits.BuyCreditResponseObserver
import credits.BuyCreditView

import app.api.ErrorRequestService
import fraud.NoDocumentParams
import app.api.NoDocumentRequestService
import app.api.ValidationParams

import app.history.HistoryHandler
import history.HistoryInteractor
import app.history.HistoryRepo
import app.history.HistoryView
import app.history.StationHistoryHandler
import app.history.StationHistoryHandler2
import app.history.StationPurchaseHistoryHandler
import app.history.StationPurchaseHistoryHandler2

import kotlin.jvm.internal.Ref

import app.login.LoginFallbackCallback
import login.LoginInteractor
import app.login.LoginRefObserver
import app.login.LoginResponseCallback
import app.login.ProfileView
import login.TokenValidationView
import app.login.ValidateTokenCallback
import login.ValidateTokenInteractor

import app.navigation.TokenValidationDialog

import network.RetrofitBuilder

import app.buyrate.callbacks.ActivateParkingCallback2
import app.buyrate.callbacks.ActivateParkingRetryCallback2
import parking.ParkingInteractor
import app.buyrate.callbacks.ParkingOptionCallback
import app.buyrate.callbacks.ParkingView

import payment.BoletoRequest
import payment.DebitRequest
import payment.PaymentApi
import payment.PicPayRequest

import problem.ProblemCallback
import problem.ProblemInteractor
import problem.ProblemInteractorImpl
import problem.ProblemView

import app.profile.ActivityResultListener
import app.profile.DeleteAccountObserver
import app.profile.ProfileFragment

import app.request3.BuyCreditService
import app.request3.CardPaymentParams

import q8.o0

import app.request.HistoryApi
import app.request.ImeiUserTokenFilterParams
import app.request.ImeiUserTokenFilterParamsB
import app.request.ImeiUserTokenFilterParamsC
import app.request.ImeiUserTokenFilterParamsD
import app.request.RatingTokenHistoryParams

import app.session.DeleteAccountApi
import app.session.UserSession

import station.request.ExtendedStationParams
import station.request.StationApi
import station.request.StationParams

import util.StringUtils

import ticket.request.IssueApi
import ticket.request.IssueRequestParams

import user.ConfirmRequest

import api.request.UserApi

import app.parking.AnalyticsParamsHelper
import app.parking.TimerHelper

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * One class serves many roles chosen by kind2; the four untyped slots primary, secondary, tertiary
 * and quaternary hold different objects per kind, so every accessor casts them to the type its
 * kind expects and a wrong kind fails with ClassCastException.
 */
class GeneralPaymentPresenter : ResponseCallback, E4.l_2, Y5.b_2, Y5.a_2, i4.b_2 {

    @JvmField
    val kind2: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    /**
     * Kind 9 builds a sandboxed script scope, registering each group of allowed commands under its
     * tag number; tag 6 is the scope's own command set and is filled elsewhere.
     */
    constructor(kind: Int) {
        this.kind2 = kind
        when (kind) {
            9 -> {
                val sandboxedScope = X4.f_2(20, false)
                sandboxedScope.b = HashMap()
                sandboxedScope.c = t_2(6)

                var tagSet = t_2(0)
                var commonCommands = tagSet.a
                commonCommands.add(F_2.BITWISE_AND)
                commonCommands.add(F_2.BITWISE_LEFT_SHIFT)
                commonCommands.add(F_2.BITWISE_NOT)
                commonCommands.add(F_2.BITWISE_OR)
                commonCommands.add(F_2.BITWISE_RIGHT_SHIFT)
                commonCommands.add(F_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                commonCommands.add(F_2.BITWISE_XOR)
                sandboxedScope.W(tagSet)

                tagSet = t_2(1)
                commonCommands = tagSet.a
                commonCommands.add(F_2.EQUALS)
                commonCommands.add(F_2.GREATER_THAN)
                commonCommands.add(F_2.GREATER_THAN_EQUALS)
                commonCommands.add(F_2.IDENTITY_EQUALS)
                commonCommands.add(F_2.IDENTITY_NOT_EQUALS)
                commonCommands.add(F_2.LESS_THAN)
                commonCommands.add(F_2.LESS_THAN_EQUALS)
                commonCommands.add(F_2.NOT_EQUALS)
                sandboxedScope.W(tagSet)

                tagSet = t_2(2)
                commonCommands = tagSet.a
                commonCommands.add(F_2.APPLY)
                commonCommands.add(F_2.BLOCK)
                commonCommands.add(F_2.BREAK)
                commonCommands.add(F_2.CASE)
                commonCommands.add(F_2.DEFAULT)
                commonCommands.add(F_2.CONTINUE)
                commonCommands.add(F_2.DEFINE_FUNCTION)
                commonCommands.add(F_2.FN)
                commonCommands.add(F_2.IF)
                commonCommands.add(F_2.QUOTE)
                commonCommands.add(F_2.RETURN)
                commonCommands.add(F_2.SWITCH)
                commonCommands.add(F_2.TERNARY)
                sandboxedScope.W(tagSet)

                tagSet = t_2(3)
                commonCommands = tagSet.a
                commonCommands.add(F_2.AND)
                commonCommands.add(F_2.NOT)
                commonCommands.add(F_2.OR)
                sandboxedScope.W(tagSet)

                tagSet = t_2(4)
                commonCommands = tagSet.a
                commonCommands.add(F_2.FOR_IN)
                commonCommands.add(F_2.FOR_IN_CONST)
                commonCommands.add(F_2.FOR_IN_LET)
                commonCommands.add(F_2.FOR_LET)
                commonCommands.add(F_2.FOR_OF)
                commonCommands.add(F_2.FOR_OF_CONST)
                commonCommands.add(F_2.FOR_OF_LET)
                commonCommands.add(F_2.WHILE)
                sandboxedScope.W(tagSet)

                tagSet = t_2(5)
                commonCommands = tagSet.a
                commonCommands.add(F_2.ADD)
                commonCommands.add(F_2.DIVIDE)
                commonCommands.add(F_2.MODULUS)
                commonCommands.add(F_2.MULTIPLY)
                commonCommands.add(F_2.NEGATE)
                commonCommands.add(F_2.POST_DECREMENT)
                commonCommands.add(F_2.POST_INCREMENT)
                commonCommands.add(F_2.PRE_DECREMENT)
                commonCommands.add(F_2.PRE_INCREMENT)
                commonCommands.add(F_2.SUBTRACT)
                sandboxedScope.W(tagSet)

                tagSet = t_2(7)
                commonCommands = tagSet.a
                commonCommands.add(F_2.ASSIGN)
                commonCommands.add(F_2.CONST)
                commonCommands.add(F_2.CREATE_ARRAY)
                commonCommands.add(F_2.CREATE_OBJECT)
                commonCommands.add(F_2.EXPRESSION_LIST)
                commonCommands.add(F_2.GET)
                commonCommands.add(F_2.GET_INDEX)
                commonCommands.add(F_2.GET_PROPERTY)
                commonCommands.add(F_2.NULL)
                commonCommands.add(F_2.SET_PROPERTY)
                commonCommands.add(F_2.TYPEOF)
                commonCommands.add(F_2.UNDEFINED)
                commonCommands.add(F_2.VAR)
                sandboxedScope.W(tagSet)

                this.primary = sandboxedScope
                // The global scope wraps the sandboxed one; tertiary keeps the scope and secondary
                // its derived object, and evaluate relies on tertiary being this scope.
                val globalScope = b4.k1_2(null, sandboxedScope)
                this.tertiary = globalScope
                this.secondary = globalScope.O()

                val synchronizedMap = G2_2()
                synchronizedMap.a = HashMap<Any?, Any?>()
                this.quaternary = synchronizedMap

                // Scripts reach plugins only through "require", which looks names up in the map
                // held in quaternary, so "internal.platform" must be put in that same map.
                val pluginFn = S4_2(synchronizedMap)
                globalScope.U("require", pluginFn)

                val pluginObject = l0_2()
                (synchronizedMap.a as HashMap<Any?, Any?>).put("internal.platform", pluginObject)

                val counter = h_2(0.0)
                globalScope.U("runtime.counter", counter)
            }
            // Kind 14 starts with an empty string and an empty list instead of nulls so callers
            // can append without null checks.
            14 -> {
                this.secondary = null
                this.tertiary = ArrayList<Any?>()
                this.quaternary = null
                this.primary = ""
            }
            else -> {
                this.primary = null
                this.secondary = null
                this.tertiary = null
                this.quaternary = ArrayDeque<Any?>()
            }
        }
    }

    companion object {
        const val DEFAULT_KIND = 0

        @JvmField
        var instance: GeneralPaymentPresenter? = null

        /**
         * Lazily creates one shared instance of DEFAULT_KIND; synchronized so concurrent first
         * calls cannot create two.
         */
        @JvmStatic
        @Synchronized
        fun getCurrentInfo(): GeneralPaymentPresenter {
            if (instance == null) {
                instance = GeneralPaymentPresenter(DEFAULT_KIND)
            }
            return instance!!
        }
    }

    /**
     * Leaves all four slots null; the caller must fill them for the chosen kind before any method
     * reads them.
     */
    constructor(kind: Int, whatever: Boolean) {
        this.kind2 = kind
    }

    constructor(logger: C6.c_2, timeUnit: TimeUnit) {
        this.kind2 = 6
        tertiary = Any()
        primary = logger
        secondary = timeUnit
    }

    /**
     * Kind 19 reads emoji metadata out of a flatbuffer-style table: field slot 6 is a vector whose
     * first int is its element count, and an offset of 0 means the field is absent and the count
     * is 0.
     */
    constructor(typeface: Typeface, metadataRepo: u0.b_2) {
        this.kind2 = 19
        this.quaternary = typeface
        this.primary = metadataRepo
        this.tertiary = t0.q_2(1024)
        val tableOffset = metadataRepo.a(6)
        val modelCount: Int
        if (tableOffset != 0) {
            val vectorStart = tableOffset + metadataRepo.a
            val vectorOffset = metadataRepo.b.getInt(vectorStart) + vectorStart
            modelCount = metadataRepo.b.getInt(vectorOffset)
        } else {
            modelCount = 0
        }
        // Two chars per entry, because every codepoint is written as a UTF-16 pair slot; a
        // codepoint in the basic plane fills only the first char of its pair.
        secondary = CharArray(modelCount * 2)
        val listOffset = metadataRepo.a(6)
        val repoSize: Int
        if (listOffset != 0) {
            val vectorStart = listOffset + metadataRepo.a
            val vectorOffset = metadataRepo.b.getInt(vectorStart) + vectorStart
            repoSize = metadataRepo.b.getInt(vectorOffset)
        } else {
            repoSize = 0
        }
        for (index in 0 until repoSize) {
            val emojiMetadata = t0.l_2(this, index)
            val table = emojiMetadata.c()
            val idOffset = table.a(4)
            val codepoint = if (idOffset != 0) table.b.getInt(idOffset + table.a) else 0
            // Entry index owns chars index*2 and index*2+1, e.g. entry 3 writes from offset 6.
            Character.toChars(codepoint, secondary as CharArray, index * 2)
            // Checks that each entry has a positive length before its last index is computed; a
            // length of 0 would give an end of -1.
            com.dorlemex.documentdetector.controller.utils.a_2.c("invalid metadata codepoint length", emojiMetadata.b() > 0)
            val end = emojiMetadata.b() - 1
            (this.tertiary as t0.q_2).a(emojiMetadata, 0, end)
        }
    }

    constructor(i: v0_2, j: x0_2, k: r0.i_2) {
        this.kind2 = 7
        this.primary = i
        this.secondary = ""
        this.tertiary = j
        this.quaternary = k
    }

    /**
     * Generic form: the slot each kind reads as view, context, interactor or subscription holder
     * depends on the kind, so argument order must match the methods used with it.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind2 = kind
        this.primary = first
        this.secondary = second
        this.tertiary = third
        this.quaternary = fourth
    }

    constructor(scope: q8.F_2, onComplete: Z3.b_2, consumeMessage: p0.r_2) {
        kind2 = 16

        this.primary = scope
        this.secondary = consumeMessage

        // Capacity Int.MAX_VALUE makes enqueue never see a full channel, so only a closed channel
        // can reject a message.
        this.tertiary = a.a_2.a(Int.MAX_VALUE, 6, null)
        this.quaternary = AtomicInteger(0)

        // When the scope has a parent job, onComplete is registered on it so the queue is torn
        // down together with that job; without a parent nothing is registered.
        val parent = scope.coroutineContext.get(o0.m0) as o0?
        if (parent != null) {
            (parent as q8.x0_2).I(false, true, p0.l_2(onComplete, this))
        }
    }

    // Same failure as reading a lateinit property that was never set.
    private fun uninitialized(propertyName: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")

    /**
     * Holds the lock on tertiary for the whole call so only one event waits on the latch at a
     * time; a second caller would otherwise overwrite quaternary and the first latch would never
     * be counted down.
     */
    override fun t(bundle: Bundle) {
        synchronized(tertiary!!) {
            val logger = X5.b_2.a
            logger.e("Logging event _ae to Firebase Analytics with params $bundle")

            // The latch is created before forwarding the event so the callback in q cannot arrive
            // before there is a latch to release.
            quaternary = CountDownLatch(1)
            (primary as C6.c_2).t(bundle)

            logger.e("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 units of the TimeUnit held in secondary; a timeout is only
                // logged and the method returns normally.
                if ((quaternary as CountDownLatch).await(500, secondary as TimeUnit)) {
                    logger.e("App exception callback received from Analytics listener.")
                } else {
                    logger.f("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }

            // Cleared afterwards so late "_ae" callbacks arriving in q find no latch and are
            // ignored.
            quaternary = null
        }
    }

    /**
     * Routes a success by kind: 3 shows history in secondary, 20 shows problems in quaternary, all
     * others show credit cards in tertiary; the response type picks the screen method within a
     * kind.
     */
    override fun onSuccess(o: Any) {
        when (kind2) {
            3 -> {
                val view = secondary as HistoryView? ?: uninitialized("view")
                view.showLoading(false)

                if (o is HistoryResponse) {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    historyView.showHistory(o)
                } else if (o is StationPurchaseHistoryResponse) {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    historyView.showPurchaseHistory(o)
                } else {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    historyView.showStationHistory(o as StationHistoryResponse)
                }
            }
            20 -> {
                val view = quaternary as ProblemView? ?: uninitialized("view")
                view.showLoading(false)

                if (o is StationInsertProblemResponse) {
                    val problemView = quaternary as ProblemView? ?: uninitialized("view")
                    problemView.showInsertedProblem(o)
                } else {
                    val problemView = quaternary as ProblemView? ?: uninitialized("view")
                    problemView.showProblems(o as ProblemsResponse)
                }
            }
            else -> {
                val view = tertiary as CreditCardCallback? ?: uninitialized("view")
                view.showLoading(false)
                val cardView = tertiary as CreditCardCallback? ?: uninitialized("view")
                cardView.showCreditCards(o as CreditCardResponse)
            }
        }
    }

    /**
     * Each kind turns off loading and shows the error on the view slot that kind uses; kinds not
     * listed fall back to the credit card view in tertiary.
     */
    override fun onError(message: ErrorMessage) {
        when (kind2) {
            1 -> {
                val view = secondary as CombateAFraudeView? ?: uninitialized("view")
                (view as DorleMexActivity).showLoading(false)
                val errorView = secondary as CombateAFraudeView? ?: uninitialized("view")
                (errorView as DorleMexActivity).showError(message)
            }
            3 -> {
                val view = secondary as HistoryView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = secondary as HistoryView? ?: uninitialized("view")
                errorView.showError(message)
            }
            4 -> {
                val view = tertiary as ActivityResultListener? ?: uninitialized("view")
                (view as ProfileFragment).showLoading(false)
                val errorView = tertiary as ActivityResultListener? ?: uninitialized("view")
                (errorView as ProfileFragment).showError(message)
            }
            10 -> {
                val view = secondary as StationListener? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = secondary as StationListener? ?: uninitialized("view")
                errorView.showError(message)
            }
            11 -> {
                val view = tertiary as BuyCreditView? ?: uninitialized("view")
                (view as ConfirmBuyCreditsActivity).showLoading(false)
                val errorView = tertiary as BuyCreditView? ?: uninitialized("view")
                (errorView as ConfirmBuyCreditsActivity).showError(message)
            }
            12 -> {
                val view = tertiary as ViewListener? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = tertiary as ViewListener? ?: uninitialized("view")
                errorView.showError(message)
            }
            13 -> {
                val view = primary as ParkingView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = primary as ParkingView? ?: uninitialized("view")
                errorView.showError(message)
            }
            17 -> {
                val view = quaternary as ProfileView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = quaternary as ProfileView? ?: uninitialized("view")
                errorView.showError(message)
            }
            18 -> {
                val view = tertiary as TokenValidationView? ?: uninitialized("view")
                (view as TokenValidationDialog).showLoading(false)
                val errorView = tertiary as TokenValidationView? ?: uninitialized("view")
                (errorView as TokenValidationDialog).showError(message)
            }
            20 -> {
                val view = quaternary as ProblemView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = quaternary as ProblemView? ?: uninitialized("view")
                errorView.showError(message)
            }
            else -> {
                val view = tertiary as CreditCardCallback? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = tertiary as CreditCardCallback? ?: uninitialized("view")
                errorView.showError(message)
            }
        }
    }

    /**
     * Card kind: tertiary is the view, quaternary the interactor, primary the context and
     * secondary the subscription holder; a null interactor aborts before any request is sent.
     */
    fun deleteCard(deleteCardRequest: CardRequest) {
        val view = tertiary as CreditCardCallback? ?: uninitialized("view")
        view.showLoading(true)
        if ((quaternary as CreditCardInteractor?) == null) {
            uninitialized("creditCardInteractor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        // The same pattern is used by every request method: default params for the endpoint name,
        // a checksum over the request data stored under "checksum", then the call is scheduled on
        // Z7.f_2.b.
        val service = RetrofitBuilder(context).build().create(CreditCardService::class.java) as CreditCardService
        val creditCardParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws3", creditCardParams)
        StringUtils.putChecksum(creditCardParams, deleteCardRequest.data, creditCardParams, "checksum")
        val creditCardRequest = service
            .removeCard(creditCardParams)
            .d(Z7.f_2.b)

        val callback = CreditCardObserver(this, alertMessage, context)
        creditCardRequest.b(callback)
        (secondary as J7.a_2).a(callback)
    }

    fun requestBalanceCheck(request: UserSession) {
        val view = tertiary as ActivityResultListener? ?: uninitialized("view")
        (view as ProfileFragment).showLoading(true)
        if ((quaternary as W5.d_2?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(DeleteAccountApi::class.java) as DeleteAccountApi
        val deleteParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws71", deleteParams)
        StringUtils.putChecksum(deleteParams, request.data, deleteParams, "checksum")
        val deleteRequest = service
            .deleteAccount(deleteParams)
            .d(Z7.f_2.b)

        val callback = DeleteAccountObserver(this, alertMessage, context)
        deleteRequest.b(callback)
        (secondary as J7.a_2).a(callback)
    }

    fun buyPass(request: CardPaymentParams) {
        val view = tertiary as BuyCreditView? ?: uninitialized("view")
        (view as ConfirmBuyCreditsActivity).showLoading(true)
        if ((quaternary as BuyCreditInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(BuyCreditService::class.java) as BuyCreditService
        val buyCreditParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws11", buyCreditParams)
        StringUtils.putChecksum(buyCreditParams, request.data, buyCreditParams, "checksum")
        val buyCreditRequest = service
            .buyPass(buyCreditParams)
            .d(Z7.f_2.b)

        val callback = BuyCreditResponseObserver(this, alertMessage)
        buyCreditRequest.b(callback)
        (secondary as J7.a_2).a(callback)
    }

    /**
     * Station kind keeps context in tertiary and the holder in primary, unlike the card kind.
     */
    fun requestStationDetail(response: StationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.showLoading(true)
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val stationObservable = a.a_2.h(context, response)

        val callback = ViewLoginCallback(this, alertMessage, context)
        stationObservable.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun requestStation(response: StationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.showLoading(true)
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val stationObservable = a.a_2.h(context, response)

        val callback = RetryLoginCallback(this, alertMessage, context)
        stationObservable.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun requestStationById(response: ExtendedStationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.showLoading(true)
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(StationApi::class.java) as StationApi
        val stationParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws41", stationParams)
        StringUtils.putChecksum(stationParams, response.data, stationParams, "checksum")
        val stationRequest = service.fetchStationInfo(stationParams).d(Z7.f_2.b)

        val callback = StationCallback(this, alertMessage, context)
        stationRequest.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun onStationLoaded(response: Any) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.showLoading(false)
        val stationView = secondary as StationListener? ?: uninitialized("view")
        stationView.showStation(response as StationResponse)
    }

    fun onStationError(error: ErrorMessage) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.showLoading(false)
        val stationView = secondary as StationListener? ?: uninitialized("view")
        stationView.showStationError(error)
    }

    /**
     * History kind reads the interactor through getCountries, which throws if quaternary is unset,
     * before any network work.
     */
    fun requestHistory(historyRequest: RatingTokenHistoryParams) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws34", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.data, historyParams, "checksum")
        val request = historyService.ws34(historyParams).d(Z7.f_2.b)

        val callback = StationPurchaseHistoryHandler(this, historyRepo, context, alertMessage)
        request.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun requestHistoryByDay(historyRequest: ImeiUserTokenFilterParams) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws35", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.data, historyParams, "checksum")
        val request = historyService.ws35(historyParams).d(Z7.f_2.b)

        val callback = StationHistoryHandler(this, historyRepo, context, alertMessage)
        request.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun requestHistoryByMonth(historyRequest: ImeiUserTokenFilterParamsC) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws33", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.data, historyParams, "checksum")
        val request = historyService.ws33(historyParams).d(Z7.f_2.b)

        val callback = StationHistoryHandler2(this, historyRepo, context, alertMessage)
        request.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun requestHistoryByYear(historyRequest: ImeiUserTokenFilterParamsD) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws7", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.data, historyParams, "checksum")
        val request = historyService.ws7(historyParams).d(Z7.f_2.b)

        val callback = HistoryHandler(this, historyRepo, context, alertMessage)
        request.b(callback)
        (primary as J7.a_2).a(callback)
    }

    /**
     * Uses the same endpoint as requestHistoryByDay but a different handler to process the result.
     */
    fun requestHistoryByStation(historyRequest: ImeiUserTokenFilterParamsB) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws35", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.data, historyParams, "checksum")
        val request = historyService.ws35(historyParams).d(Z7.f_2.b)

        val callback = StationPurchaseHistoryHandler2(this, historyRepo, context, alertMessage)
        request.b(callback)
        (primary as J7.a_2).a(callback)
    }

    fun getCountries(): HistoryInteractor {
        return quaternary as HistoryInteractor? ?: uninitialized("historyInteractor")
    }

    fun requestProblemReport(request: IssueRequestParams) {
        val view = quaternary as ProblemView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = primary as ProblemInteractor? ?: uninitialized("interactor")
        val context = secondary as Context? ?: uninitialized("context")
        val interactorImpl = interactor as ProblemInteractorImpl
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val issueService = RetrofitBuilder(context).build().create(IssueApi::class.java) as IssueApi
        val issueParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws37", issueParams)
        StringUtils.putChecksum(issueParams, request.data, issueParams, "checksum")
        val issueRequest = issueService.submitRequest(issueParams).d(Z7.f_2.b)

        val callback = ProblemCallback(this, interactorImpl, context, alertMessage)
        issueRequest.b(callback)
        (tertiary as J7.a_2).a(callback)
    }

    /**
     * Only checks that the login interactor in primary is set, throwing otherwise; no token is
     * fetched here.
     */
    fun getFirebaseToken() {
        if ((primary as LoginInteractor?) == null) {
            uninitialized("loginInteractor")
        }
    }

    fun requestLogin(login: SignInRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws1", loginData)
        StringUtils.putChecksum(loginData, login.data, loginData, "checksum")
        val loginRequestBody = loginService.ws1(loginData).d(Z7.f_2.b)

        val loginCallback = LoginFallbackCallback(this, alertMessage, context)
        loginRequestBody.b(loginCallback)
        (tertiary as J7.a_2).a(loginCallback)
    }

    fun requestLoginWithUser(request: RegisterRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws12", loginData)
        StringUtils.putChecksum(loginData, request.data, loginData, "checksum")
        val loginRequestBody = loginService.ws12(loginData).d(Z7.f_2.b)

        val loginCallback = LoginResponseCallback(this, alertMessage, context)
        loginRequestBody.b(loginCallback)
        (tertiary as J7.a_2).a(loginCallback)
    }

    fun onLoginSuccess(response: LoginResponse) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(false)
        val profileView = quaternary as ProfileView? ?: uninitialized("view")
        profileView.showLogin(response)
    }

    /**
     * Token validation kind keeps context in quaternary and the holder in secondary.
     */
    fun validateToken(request: SessionTokens) {
        val view = tertiary as TokenValidationView? ?: uninitialized("view")
        (view as TokenValidationDialog).showLoading(true)
        if ((primary as ValidateTokenInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = quaternary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws70", serviceParams)
        StringUtils.putChecksum(serviceParams, request.data, serviceParams, "checksum")
        val serviceRequest = service
            .ws70(serviceParams)
            .d(Z7.f_2.b)

        val callback = ValidateTokenCallback(this, alertMessage, context)
        serviceRequest.b(callback)
        (secondary as J7.a_2).a(callback)
    }

    fun requestAutoLogin(request: AutoLoginRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws19", loginData)
        StringUtils.putChecksum(loginData, request.data, loginData, "checksum")
        val loginRequestBody = loginService.ws19(loginData).d(Z7.f_2.b)

        val loginCallback = LoginRefObserver(this, alertMessage)
        loginRequestBody.b(loginCallback)
        (tertiary as J7.a_2).a(loginCallback)
    }

    /**
     * Parking payment kind: primary is the view, tertiary the interactor, secondary the context
     * and quaternary the holder.
     */
    fun requestCardBalance(response: BoletoRequest) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(PaymentApi::class.java) as PaymentApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws47", paymentParams)
        StringUtils.putChecksum(paymentParams, response.data, paymentParams, "checksum")
        val getBoleto = paymentService.createBoleto(paymentParams).d(Z7.f_2.b)

        val callback = ActivateParkingCallback2(this, alertMessage, context)
        getBoleto.b(callback)
        (quaternary as J7.a_2).a(callback)
    }

    fun requestCardDetails(response: DebitRequest) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(PaymentApi::class.java) as PaymentApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws48", paymentParams)
        StringUtils.putChecksum(paymentParams, response.data, paymentParams, "checksum")
        val createDebit = paymentService.createDebit(paymentParams).d(Z7.f_2.b)

        val callback = ActivateParkingRetryCallback2(this, alertMessage, context)
        createDebit.b(callback)
        (quaternary as J7.a_2).a(callback)
    }

    fun requestCardList(response: PicPayRequest) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(PaymentApi::class.java) as PaymentApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws64", paymentParams)
        StringUtils.putChecksum(paymentParams, response.data, paymentParams, "checksum")
        val getPicPay = paymentService.createPicPay(paymentParams).d(Z7.f_2.b)

        val callback = ParkingOptionCallback(this, alertMessage, context)
        getPicPay.b(callback)
        (quaternary as J7.a_2).a(callback)
    }

    /**
     * Fraud kind: secondary is the view, primary the interactor, tertiary the context and
     * quaternary the holder.
     */
    fun requestFraudScore(request: ValidationParams) {
        val view = secondary as CombateAFraudeView? ?: uninitialized("view")
        (view as DorleMexActivity).showLoading(true)
        if ((primary as S7.i_2?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(ErrorRequestService::class.java) as ErrorRequestService
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws65", serviceParams)
        StringUtils.putChecksum(serviceParams, request.data, serviceParams, "checksum")
        val serviceRequest = service
            .fetchErrorResponse(serviceParams)
            .d(Z7.f_2.b)

        val callback = ErrorResponseObserver(this, alertMessage, context)
        serviceRequest.b(callback)
        (quaternary as J7.a_2).a(callback)
    }

    fun requestFraudCheck(request: NoDocumentParams) {
        val view = secondary as CombateAFraudeView? ?: uninitialized("view")
        (view as DorleMexActivity).showLoading(true)
        if ((primary as S7.i_2?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(NoDocumentRequestService::class.java) as NoDocumentRequestService
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws68", serviceParams)
        StringUtils.putChecksum(serviceParams, request.data, serviceParams, "checksum")
        val serviceRequest = service
            .fetchNoDocument(serviceParams)
            .d(Z7.f_2.b)

        val callback = NoDocumentResponseObserver(this, alertMessage, context)
        serviceRequest.b(callback)
        (quaternary as J7.a_2).a(callback)
    }

    /**
     * Fields map to primary as state, secondary as caller, tertiary as listener and quaternary as
     * the target passed to client.B.
     */
    override fun u(o: Any?, o1: Any?) {
        val client = o as S4.n_2
        val taskSource = o1 as h5.j_2
        val state = primary as W4.a_2
        val caller = secondary as G9.a_2
        val listener = tertiary as E4.j_2
        val contextData = A.e_2(state, caller, listener, 12, false)
        val removeParams = W4.m_2(taskSource, contextData)
        client.B(quaternary as S4.o_2, listener, removeParams)
    }

    /**
     * Each slot holds a provider; the values are fetched on every call, so each call builds a new
     * m4.l_2.
     */
    override fun get(): Any {
        val executor = (primary as a8.a_2).get() as Executor
        val backendRegistry = (secondary as a8.a_2).get() as n4.d_2
        val workScheduler = (tertiary as a8.a_2).get() as m4.c_2
        val eventStore = (quaternary as a8.a_2).get() as o4.c_2
        return m4.l_2(executor, backendRegistry, workScheduler, eventStore)
    }

    /**
     * Builds c6.U_2 from primary as process name, tertiary as pid, quaternary as importance and
     * secondary as defaultProcess; every missing one is listed before throwing, e.g. only pid and
     * importance null gives "Missing required properties: pid importance".
     */
    fun buildProcessDetails(): c6.U_2 {
        var missing: String
        if ((primary as String?) == null) {
            missing = " processName"
        } else {
            missing = ""
        }
        if ((tertiary as Int?) == null) {
            missing = missing + " pid"
        }
        if ((quaternary as Int?) == null) {
            missing = StringUtils.concat(missing, " importance")
        }
        if ((secondary as Boolean?) == null) {
            missing = StringUtils.concat(missing, " defaultProcess")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return c6.U_2(primary as String?, tertiary as Int?, quaternary as Int?, secondary as Boolean?)
    }

    /**
     * The permission result is cached in tertiary after the first check, so later permission
     * changes are not seen by this object.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        if ((tertiary as Boolean?) == null) {
            tertiary = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        // Level 3 is Log.DEBUG; the message is logged only when that level is enabled for the tag.
        if (!(tertiary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return tertiary as Boolean
    }

    /**
     * Cached in secondary the same way as the network permission check.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if ((secondary as Boolean?) == null) {
            secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(secondary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return secondary as Boolean
    }

    override fun q(s: String?, bundle: Bundle?) {
        // No latch means no event is awaiting a callback, so the notification is dropped.
        val latch = quaternary as CountDownLatch? ?: return
        // Only the "_ae" event releases the waiter; other event names leave the latch untouched.
        if ("_ae" == s) {
            latch.countDown()
        }
    }

    fun enqueue(message: p0.p_2) {
        // Offers the message to the channel in tertiary without suspending; a closed result
        // rethrows the close cause, or a closed-normally error when the cause is null.
        val result = (tertiary as s8.e_2).j(message)
        if (result is s8.k_2) {
            throw result.a ?: K7.e_2("Channel was closed normally")
        }
        // Any other non-success result is treated as a broken invariant, since the channel was
        // created with capacity Int.MAX_VALUE and should never be full.
        if (result is s8.m_2) {
            throw IllegalStateException("Check failed.")
        }

        // Only the first pending message starts the consumer coroutine.
        if ((quaternary as AtomicInteger).getAndIncrement() == 0) {
            // The consumer coroutine is started once per transition from zero pending messages;
            // later calls only queue, so the counter must be decremented elsewhere for a new
            // consumer to start after the queue drains.
            q8.I_2.g(primary as q8.F_2, null, 0, p0.m_2(this, null), 3)
        }
    }

    fun setView2(view: Any) {
        tertiary = view as ViewListener
    }

    /**
     * Converts each value in turn and keeps only the last result; r_2 and p_2 results are passed
     * through the sandboxed scope in primary first. With no values the result is o_2.c0.
     */
    fun evaluate(expression: b4.k1_2, vararg values: v1_2): o_2 {
        var result: o_2 = o_2.c0
        for (value in values) {
            result = P_2.b(value)
            m2_2.i(tertiary as b4.k1_2)
            if (result is r_2 || result is p_2) {
                result = (primary as X4.f_2).T(expression, result)
            }
        }
        return result
    }

    /**
     * User kind: tertiary is the view set by setView2, quaternary the interactor, primary the
     * context and secondary the holder.
     */
    fun requestCardRegistration(response: ConfirmRequest) {
        val view = tertiary as ViewListener? ?: uninitialized("view")
        view.showLoading(true)
        if ((quaternary as c5.y_2?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val userService = RetrofitBuilder(context).build().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws43", params)
        StringUtils.putChecksum(params, response.data, params, "checksum")
        val userRequest = userService.fetchUser(params).d(Z7.f_2.b)
        val callback = UserResponseCallback(this, alertMessage, context)
        userRequest.b(callback)
        (secondary as J7.a_2).a(callback)
    }
}
