package dialog

import android.content.Context
import android.os.Bundle
import android.util.Log


import antifraud.CombateAFraudeView
import app.runnables.ErrorResponseObserver
import app.runnables.NoDocumentResponseObserver

import app.request2.UpdateProfilePictureRequest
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
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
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

import app.card.CardRequest
import app.card.CreditCardService

import checkout.callbacks.UserResponseCallback
import checkout.callbacks.ViewListener


import credits.BuyCreditInteractor
import app.credits.BuyCreditResponseObserver
import credits.BuyCreditView

import app.api.ErrorRequestService
import app.api.UserParams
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
import app.login.LoginView as TokenValidationView
import app.login.ValidateTokenCallback
import login.ValidateTokenInteractor

import app.navigation.TokenValidationDialog

import network.RetrofitBuilder
import app.request2.UpdateUserRequest

import app.buyrate.callbacks.ActivateParkingCallback2
import app.buyrate.callbacks.ActivateParkingRetryCallback2
import parking.ParkingInteractor
import app.buyrate.callbacks.ParkingOptionCallback
import app.buyrate.callbacks.ParkingView

import app.parking2.ParkingPaymentParams
import app.parking2.ParkingOptionParams
import app.parking2.ParkingApi
import app.parking2.StartParkingParams

import problem.ProblemCallback
import problem.ProblemInteractor
import problem.ProblemInteractorImpl
import problem.ProblemView

import app.profile.ActivityResultListener
import app.profile.DeleteAccountObserver
import app.profile.ProfileFragment

import app.request3.BuyCreditService
import app.request3.CardPaymentParams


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

import app.model.request.GeneralPaymentRequest
import app.report.ReportRepo
import app.config.FlagProvider
import util.CombateAFraudeInteractor

import api.request.UserApi

import app.parking.AnalyticsParamsHelper
import app.parking.TimerHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import paymentparams.PaymentParams
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements ResponseCallback, so any code holding it as that interface reaches the kind-specific
 * branches of onSuccess and onError; which branch runs depends only on kind2.
 */
class GeneralPaymentPresenter : ResponseCallback {

    /**
     * Fixed at construction, it picks both the slot layout in slotOf and the branch taken in
     * onSuccess and onError. For example, 13 means the parking screen, whose view is in primary
     * and whose subscriptions are in quaternary.
     */
    @JvmField
    val kind2: Int

    /**
     * Slot 0: the Context for default kinds, the subscriptions for kinds 3 and 10, the view for
     * kind 13, and the interactor for kinds 1, 17, 18 and 20; kind 14 starts it as a String.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Slot 1: the subscriptions for default kinds and kind 18, the view for kinds 1, 3 and 10, and
     * the Context for kinds 13, 17 and 20. hasWakeLockPermission also uses it as a cached Boolean.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Slot 2: the view for default kinds and kind 18, the Context for kinds 1, 3 and 10, the
     * interactor for kind 13, and the subscriptions for kinds 17 and 20.
     * hasAccessNetworkStatePermission caches its Boolean here.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Slot 3: the interactor for default kinds and kinds 3 and 10, the subscriptions for kinds 1
     * and 13, the view for kinds 17 and 20, and the Context for kind 18. The single-argument
     * constructor puts an empty ArrayDeque here for every kind except 14.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * The role's own names for the slots: each presenter that the shrinker merged here kept its
     * subscriptions, view, context and interactor in its own slot order, which [slotOf] gives per
     * kind (callers such as the component and the screens set them by these names).
     */
    var disposables: CompositeDisposable?
        get() = slot(0) as CompositeDisposable?
        set(value) = setSlot(0, value)

    /**
     * Typed Any because every kind has its own view interface; the caller must cast. For kind 17,
     * slotOf(1) gives 3, so this property reads and writes quaternary.
     */
    var view: Any?
        get() = slot(1)
        set(value) = setSlot(1, value)

    /**
     * A slot holding something other than a Context makes the getter throw ClassCastException
     * rather than return null.
     */
    var context: Context?
        get() = slot(2) as Context?
        set(value) = setSlot(2, value)

    /**
     * Role 3. The request methods never read the interactor through this property; they read their
     * slot directly, in the same order slotOf gives.
     */
    var interactor: Any?
        get() = slot(3)
        set(value) = setSlot(3, value)

    /**
     * Goes through the role setter, so the view lands in the slot the current kind2 expects and
     * not in a fixed field.
     */
    fun attachView(view: Any) {
        this.view = view
    }

    /** Slot index (0 primary … 3 quaternary) of role 0 subscriptions, 1 view, 2 context, 3 interactor. */
    private fun slotOf(role: Int): Int = when (kind2) {
        // Each array lists the slots for roles 0 to 3 (subscriptions, view, Context, interactor).
        // Kind 1, the fraud screen, keeps them in quaternary, secondary, tertiary and primary.
        // Every kind not listed uses the else order: secondary, tertiary, primary, quaternary.
        1 -> intArrayOf(3, 1, 2, 0)
        // History (3) and station (10) keep the roles in slot order, matching the direct reads in
        // requestHistory and requestStation.
        3, 10 -> intArrayOf(0, 1, 2, 3)
        // Parking layout. requestCardBalance and its siblings read the view from primary, the
        // Context from secondary and the interactor from tertiary, and add to quaternary.
        13 -> intArrayOf(3, 0, 1, 2)
        // Login (17) and problem (20) share this order: view in quaternary, Context in secondary,
        // interactor in primary, subscriptions in tertiary.
        17, 20 -> intArrayOf(2, 3, 1, 0)
        // Token validation: the dialog is in tertiary, the Context in quaternary, the interactor
        // in primary and the subscriptions in secondary.
        18 -> intArrayOf(1, 2, 3, 0)
        else -> intArrayOf(1, 2, 0, 3)
    }[role]

    /**
     * Turns the mapped index into a field. Indexes 0 to 2 are named; any other value reads
     * quaternary. For kind 13, role 1 maps to 0, so the view comes from primary.
     */
    private fun slot(role: Int): Any? = when (slotOf(role)) {
        0 -> primary
        1 -> secondary
        2 -> tertiary
        else -> quaternary
    }

    /**
     * Mirrors slot exactly, so a value set through a role property is read back from the same
     * field.
     */
    private fun setSlot(role: Int, value: Any?) {
        when (slotOf(role)) {
            0 -> primary = value
            1 -> secondary = value
            2 -> tertiary = value
            else -> quaternary = value
        }
    }

    /**
     * Sets kind2 and the starting slot contents. Callers fill the other roles afterwards through
     * the setters.
     */
    constructor(kind: Int) {
        this.kind2 = kind
        when (kind) {
            // Kind 14 starts with a String in primary and a new empty ArrayList in tertiary;
            // secondary and quaternary stay null.
            14 -> {
                this.secondary = null
                this.tertiary = ArrayList<Any?>()
                this.quaternary = null
                this.primary = ""
            }
            else -> {
                // Every other kind starts with all slots null except quaternary, which holds a new
                // empty ArrayDeque until a caller overwrites it.
                this.primary = null
                this.secondary = null
                this.tertiary = null
                this.quaternary = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Holds the shared presenter handed out by getCurrentInfo.
     */
    companion object {
        /**
         * Kind 0 matches no explicit case, so it uses the else slot order and the credit-card
         * branches of onSuccess and onError.
         */
        const val DEFAULT_KIND = 0

        @JvmField
        var instance: GeneralPaymentPresenter? = null

        @JvmStatic
        @Synchronized
        fun getCurrentInfo(): GeneralPaymentPresenter {
            // Created lazily on first use with DEFAULT_KIND.
            if (instance == null) {
                instance = GeneralPaymentPresenter(DEFAULT_KIND)
            }
            // Not null here, because the branch above assigned it while the lock was held.
            return instance!!
        }
    }

    /**
     * The Boolean is ignored. Unlike constructor(kind), no slot gets a starting value, so all four
     * stay null.
     */
    constructor(kind: Int, whatever: Boolean) {
        this.kind2 = kind
    }




    /**
     * Stores the arguments positionally, so the caller must pass them in the layout slotOf gives
     * for that kind. For kind 13 that is (view, Context, interactor, subscriptions).
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind2 = kind
        this.primary = first
        this.secondary = second
        this.tertiary = third
        this.quaternary = fourth
    }


    // Same failure as reading a lateinit property that was never set.
    private fun uninitialized(propertyName: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")


    /**
     * Only kinds 3 and 20 have their own branches. Every other kind treats the result as a
     * CreditCardResponse.
     */
    override fun onSuccess(o: Any) {
        when (kind2) {
            3 -> {
                // Progress is turned off before the data is delivered, so the view has left its
                // loading state when it handles the result.
                val view = secondary as HistoryView? ?: uninitialized("view")
                view.setLoading(false)

                // Checked in this order; a HistoryResponse goes to onHistoryLoaded and a
                // StationPurchaseHistoryResponse to onPurchaseHistoryLoaded.
                if (o is HistoryResponse) {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    historyView.onHistoryLoaded(o)
                } else if (o is StationPurchaseHistoryResponse) {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    historyView.onPurchaseHistoryLoaded(o)
                } else {
                    val historyView = secondary as HistoryView? ?: uninitialized("view")
                    // Anything else is cast to StationHistoryResponse; an object of another type
                    // throws ClassCastException after progress is already off.
                    historyView.onStationHistoryLoaded(o as StationHistoryResponse)
                }
            }
            20 -> {
                val view = quaternary as ProblemView? ?: uninitialized("view")
                view.showLoading(false)

                // For kind 20, a StationInsertProblemResponse goes to insertProblemResponse; any
                // other object must be a ProblemsResponse.
                if (o is StationInsertProblemResponse) {
                    val problemView = quaternary as ProblemView? ?: uninitialized("view")
                    problemView.insertProblemResponse(o)
                } else {
                    val problemView = quaternary as ProblemView? ?: uninitialized("view")
                    problemView.sendProblemResponse(o as ProblemsResponse)
                }
            }
            else -> {
                // The credit-card view sits in tertiary, matching the else layout in slotOf.
                val view = tertiary as CreditCardCallback? ?: uninitialized("view")
                view.onLoading(false)
                val cardView = tertiary as CreditCardCallback? ?: uninitialized("view")
                // Any result type other than CreditCardResponse throws ClassCastException here.
                cardView.onCreditCardsReceived(o as CreditCardResponse)
            }
        }
    }

    /**
     * Every branch turns off the view's progress first and then passes on the message. The
     * branches for kinds 1, 4, 11 and 18 cast the view to a concrete screen class, so a view
     * implementing the interface but of another class throws ClassCastException.
     */
    override fun onError(message: ErrorMessage) {
        when (kind2) {
            // Fraud screen: the view in secondary must be a DorleMexActivity.
            1 -> {
                val view = secondary as CombateAFraudeView? ?: uninitialized("view")
                (view as DorleMexActivity).showLoading(false)
                val errorView = secondary as CombateAFraudeView? ?: uninitialized("view")
                (errorView as DorleMexActivity).showError(message)
            }
            3 -> {
                val view = secondary as HistoryView? ?: uninitialized("view")
                view.setLoading(false)
                val errorView = secondary as HistoryView? ?: uninitialized("view")
                errorView.showError(message)
            }
            // Account screen, whose slots match requestBalanceCheck: the view is in tertiary and
            // must be a ProfileFragment.
            4 -> {
                val view = tertiary as ActivityResultListener? ?: uninitialized("view")
                (view as ProfileFragment).showLoading(false)
                val errorView = tertiary as ActivityResultListener? ?: uninitialized("view")
                (errorView as ProfileFragment).showError(message)
            }
            // Station errors arriving here go to onRequestError, while errors routed through
            // onStationError go to onSubmitError.
            10 -> {
                val view = secondary as StationListener? ?: uninitialized("view")
                view.setLoading(false)
                val errorView = secondary as StationListener? ?: uninitialized("view")
                errorView.onRequestError(message)
            }
            // Credit purchase: the view in tertiary must be a ConfirmBuyCreditsActivity, as in
            // buyPass.
            11 -> {
                val view = tertiary as BuyCreditView? ?: uninitialized("view")
                (view as ConfirmBuyCreditsActivity).showLoading(false)
                val errorView = tertiary as BuyCreditView? ?: uninitialized("view")
                (errorView as ConfirmBuyCreditsActivity).showError(message)
            }
            // General payment kind: the ViewListener is in tertiary, where setView2 and
            // sendGeneralPayment also look.
            12 -> {
                val view = tertiary as ViewListener? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = tertiary as ViewListener? ?: uninitialized("view")
                errorView.showError(message)
            }
            // Parking: the view is in primary, per the kind 13 layout.
            13 -> {
                val view = primary as ParkingView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = primary as ParkingView? ?: uninitialized("view")
                errorView.showError(message)
            }
            // Login: the ProfileView is in quaternary, per the kind 17 layout.
            17 -> {
                val view = quaternary as ProfileView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = quaternary as ProfileView? ?: uninitialized("view")
                errorView.showError(message)
            }
            // Token validation hides the dialog's progress with setProgressVisible rather than
            // showLoading.
            18 -> {
                val view = tertiary as TokenValidationView? ?: uninitialized("view")
                (view as TokenValidationDialog).setProgressVisible(false)
                val errorView = tertiary as TokenValidationView? ?: uninitialized("view")
                (errorView as TokenValidationDialog).showError(message)
            }
            // Problem reports use the same quaternary view as the kind 20 branch of onSuccess.
            20 -> {
                val view = quaternary as ProblemView? ?: uninitialized("view")
                view.showLoading(false)
                val errorView = quaternary as ProblemView? ?: uninitialized("view")
                errorView.showError(message)
            }
            else -> {
                // All other kinds, including 0, send the error to the CreditCardCallback's
                // onError.
                val view = tertiary as CreditCardCallback? ?: uninitialized("view")
                view.onLoading(false)
                val errorView = tertiary as CreditCardCallback? ?: uninitialized("view")
                errorView.onError(message)
            }
        }
    }

    /**
     * Uses the else layout: view in tertiary, Context in primary, interactor in quaternary,
     * subscriptions in secondary. The answer is handled by CreditCardObserver.
     */
    fun deleteCard(deleteCardRequest: CardRequest) {
        val view = tertiary as CreditCardCallback? ?: uninitialized("view")
        view.onLoading(true)
        // Checked only for presence. A missing interactor throws before any service or params are
        // built, although progress is already on.
        if ((quaternary as CreditCardInteractor?) == null) {
            uninitialized("creditCardInteractor")
        }
        val context = primary as Context? ?: uninitialized("context")
        // The alert message is passed inside a Ref.ObjectRef, so the observer holds the same
        // mutable holder rather than a bare value.
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        // The same pattern is used by every request method: default params for the endpoint name,
        // a checksum over the request data stored under "checksum", then the call is scheduled on
        // the io scheduler.
        val service = RetrofitBuilder(context).build().create(CreditCardService::class.java) as CreditCardService
        // A new map is built for every call, so no params carry over between requests.
        val creditCardParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws3", creditCardParams)
        StringUtils.putChecksum(creditCardParams, deleteCardRequest.params, creditCardParams, "checksum")
        // Calls getCreditCardAlternate with the "ws3" defaults. The subscribeOn/observeOn pair
        // runs the network call on io and delivers to the observer on the main thread.
        val creditCardRequest = service
            .getCreditCardAlternate(creditCardParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // The observer gets this presenter, the holder and the Context.
        val callback = CreditCardObserver(this, alertMessage, context)
        // Subscribing starts the request at once. The observer is then added to the subscriptions
        // slot so clearRequests can dispose it.
        creditCardRequest.subscribe(callback)
        (secondary as CompositeDisposable).add(callback)
    }

    /**
     * Uses the else layout (the onError branch for kind 4 reads the same slots). It sends
     * deleteAccount with the "ws71" defaults and the session's values.
     */
    fun requestBalanceCheck(request: UserSession) {
        val view = tertiary as ActivityResultListener? ?: uninitialized("view")
        (view as ProfileFragment).showLoading(true)
        // The interactor slot must hold a FlagProvider; it is only checked, not used here.
        if ((quaternary as FlagProvider?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        // Passed as a plain value, not wrapped in Ref.ObjectRef as in deleteCard.
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(DeleteAccountApi::class.java) as DeleteAccountApi
        val deleteParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws71", deleteParams)
        StringUtils.putChecksum(deleteParams, request.values, deleteParams, "checksum")
        val deleteRequest = service
            .deleteAccount(deleteParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // DeleteAccountObserver receives the presenter, the message and the Context.
        val callback = DeleteAccountObserver(this, alertMessage, context)
        deleteRequest.subscribe(callback)
        (secondary as CompositeDisposable).add(callback)
    }

    /**
     * Purchase through BuyCreditService.buyCredit with the "ws11" defaults. Uses the else layout
     * with a ConfirmBuyCreditsActivity view in tertiary.
     */
    fun buyPass(request: CardPaymentParams) {
        val view = tertiary as BuyCreditView? ?: uninitialized("view")
        (view as ConfirmBuyCreditsActivity).showLoading(true)
        // The interactor slot must hold a BuyCreditInteractor, checked only for presence.
        if ((quaternary as BuyCreditInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(BuyCreditService::class.java) as BuyCreditService
        val buyCreditParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws11", buyCreditParams)
        StringUtils.putChecksum(buyCreditParams, request.params, buyCreditParams, "checksum")
        val buyCreditRequest = service
            .buyCredit(buyCreditParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Unlike most observers here, BuyCreditResponseObserver gets no Context.
        val callback = BuyCreditResponseObserver(this, alertMessage)
        buyCreditRequest.subscribe(callback)
        (secondary as CompositeDisposable).add(callback)
    }

    /** Kind 11: the card purchase went through; the screen stops its progress and is told so. */
    fun onBuyCreditResponse(response: BuyCreditResponse) {
        // The view must be a ConfirmBuyCreditsActivity, because showLoading is called on that
        // class.
        val view = tertiary as BuyCreditView? ?: uninitialized("view")
        (view as ConfirmBuyCreditsActivity).showLoading(false)
        // The response's contents are not forwarded; the view only learns that the payment status
        // is true.
        view.onPaymentStatus(true)
    }

    /**
     * Sends the same stations request as requestStation; only the observer differs
     * (ViewLoginCallback here). Uses the kind 10 layout.
     */
    fun requestStationDetail(response: StationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.setLoading(true)
        // A StationInteractor must be present; it is checked but not passed on.
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        // Built by stationRequest, so the "ws41" params and the scheduling match requestStation.
        val stationObservable = stationRequest(context, response)

        // Gets the holder and Context, and this presenter as the target for results.
        val callback = ViewLoginCallback(this, alertMessage, context)
        stationObservable.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Same request as requestStationDetail, but RetryLoginCallback handles the answer.
     */
    fun requestStation(response: StationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.setLoading(true)
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val stationObservable = stationRequest(context, response)

        // Added to primary, the subscriptions slot for kinds 3 and 10.
        val callback = RetryLoginCallback(this, alertMessage, context)
        stationObservable.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /** The stations request of [response] (station "0" asks for all of them), answered on the main thread. */
    private fun stationRequest(context: Context, response: StationParams): Observable<StationResponse> {
        // A new Retrofit instance is built for each call from the Context passed in.
        val service = RetrofitBuilder(context).build().create(StationApi::class.java)
        val stationParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws41", stationParams)
        StringUtils.putChecksum(stationParams, response.params, stationParams, "checksum")
        // fetchStationStatus runs on the io scheduler; its result is observed on the main thread.
        return service.fetchStationStatus(stationParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same "ws41" defaults as the stations request, but it calls fetchStationInfo, and
     * StationCallback handles the answer.
     */
    fun requestStationById(response: ExtendedStationParams) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.setLoading(true)
        if ((quaternary as StationInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(StationApi::class.java) as StationApi
        val stationParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws41", stationParams)
        StringUtils.putChecksum(stationParams, response.params, stationParams, "checksum")
        val stationRequest = service.fetchStationInfo(stationParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = StationCallback(this, alertMessage, context)
        stationRequest.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Takes Any and casts it to StationResponse, so another type throws after progress is already
     * off.
     */
    fun onStationLoaded(response: Any) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.setLoading(false)
        val stationView = secondary as StationListener? ?: uninitialized("view")
        stationView.onStationDetailsLoaded(response as StationResponse)
    }

    /**
     * Station error path that calls onSubmitError, which differs from the onRequestError call in
     * onError for kind 10.
     */
    fun onStationError(error: ErrorMessage) {
        val view = secondary as StationListener? ?: uninitialized("view")
        view.setLoading(false)
        val stationView = secondary as StationListener? ?: uninitialized("view")
        stationView.onSubmitError(error)
    }

    /**
     * Uses the kind 3 layout. It sends getStationPurchaseHistory with the "ws34" defaults, and
     * StationPurchaseHistoryHandler handles the answer.
     */
    fun requestHistory(historyRequest: RatingTokenHistoryParams) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.setLoading(true)
        // getCountries throws UninitializedPropertyAccessException if quaternary is empty.
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        // The interactor must implement both HistoryInteractor and HistoryRepo, or this cast
        // throws.
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws34", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.map, historyParams, "checksum")
        val request = historyService.getStationPurchaseHistory(historyParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = StationPurchaseHistoryHandler(this, historyRepo, context, alertMessage)
        request.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Sends getStationHistory with the "ws35" defaults; StationHistoryHandler handles the answer.
     */
    fun requestHistoryByDay(historyRequest: ImeiUserTokenFilterParams) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.setLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws35", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.map, historyParams, "checksum")
        val request = historyService.getStationHistory(historyParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = StationHistoryHandler(this, historyRepo, context, alertMessage)
        request.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Sends getStationHistoryDetail with the "ws33" defaults; StationHistoryHandler2 handles the
     * answer.
     */
    fun requestHistoryByMonth(historyRequest: ImeiUserTokenFilterParamsC) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.setLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws33", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.map, historyParams, "checksum")
        val request = historyService.getStationHistoryDetail(historyParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = StationHistoryHandler2(this, historyRepo, context, alertMessage)
        request.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Sends getHistory with the "ws7" defaults; HistoryHandler handles the answer.
     */
    fun requestHistoryByYear(historyRequest: ImeiUserTokenFilterParamsD) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.setLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws7", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.map, historyParams, "checksum")
        val request = historyService.getHistory(historyParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = HistoryHandler(this, historyRepo, context, alertMessage)
        request.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Same "ws35" defaults and getStationHistory call as requestHistoryByDay; only the handler
     * (StationPurchaseHistoryHandler2) differs.
     */
    fun requestHistoryByStation(historyRequest: ImeiUserTokenFilterParamsB) {
        val view = secondary as HistoryView? ?: uninitialized("view")
        view.setLoading(true)
        val interactor = getCountries()
        val context = tertiary as Context? ?: uninitialized("context")
        val historyRepo = interactor as HistoryRepo
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val historyService = RetrofitBuilder(context).build().create(HistoryApi::class.java) as HistoryApi
        val historyParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws35", historyParams)
        StringUtils.putChecksum(historyParams, historyRequest.map, historyParams, "checksum")
        val request = historyService.getStationHistory(historyParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = StationPurchaseHistoryHandler2(this, historyRepo, context, alertMessage)
        request.subscribe(callback)
        (primary as CompositeDisposable).add(callback)
    }

    /**
     * Reads quaternary directly, which is the interactor slot for kind 3. Despite the name, it
     * returns the history interactor and fetches nothing.
     */
    fun getCountries(): HistoryInteractor {
        return quaternary as HistoryInteractor? ?: uninitialized("historyInteractor")
    }

    /**
     * Uses the kind 20 layout. It sends submitRequest with the "ws37" defaults, and
     * ProblemCallback gets the interactor.
     */
    fun requestProblemReport(request: IssueRequestParams) {
        val view = quaternary as ProblemView? ?: uninitialized("view")
        view.showLoading(true)
        val interactor = primary as ProblemInteractor? ?: uninitialized("interactor")
        val context = secondary as Context? ?: uninitialized("context")
        // The interactor must be a ProblemInteractorImpl, not just a ProblemInteractor, because
        // ProblemCallback takes the concrete type.
        val interactorImpl = interactor as ProblemInteractorImpl
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val issueService = RetrofitBuilder(context).build().create(IssueApi::class.java) as IssueApi
        val issueParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws37", issueParams)
        StringUtils.putChecksum(issueParams, request.values, issueParams, "checksum")
        val issueRequest = issueService.submitRequest(issueParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ProblemCallback(this, interactorImpl, context, alertMessage)
        issueRequest.subscribe(callback)
        (tertiary as CompositeDisposable).add(callback)
    }

    /** Drops the requests still running, so an older answer cannot reach the view. */
    fun clearRequests() {
        // The getter resolves the subscriptions slot through slotOf, so this works for every
        // layout. An empty slot does nothing. clear disposes the current subscriptions but leaves
        // the container usable for later requests.
        disposables?.clear()
    }

    /**
     * Only checks that primary holds a LoginInteractor and throws if it does not; it does nothing
     * else.
     */
    fun getFirebaseToken() {
        if ((primary as LoginInteractor?) == null) {
            uninitialized("loginInteractor")
        }
    }

    /**
     * Uses the kind 17 layout. It sends login with the "ws1" defaults, and LoginFallbackCallback
     * handles the answer.
     */
    fun requestLogin(login: SignInRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        // Runs after progress is shown, so a missing interactor throws while the view is still
        // loading.
        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws1", loginData)
        StringUtils.putChecksum(loginData, login.map, loginData, "checksum")
        val loginRequestBody = loginService.login(loginData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val loginCallback = LoginFallbackCallback(this, alertMessage, context)
        loginRequestBody.subscribe(loginCallback)
        (tertiary as CompositeDisposable).add(loginCallback)
    }

    /**
     * Same slots and interactor check as requestLogin, but it calls loginWithCredentials with the
     * "ws12" defaults, and LoginResponseCallback handles the answer.
     */
    fun requestLoginWithUser(request: RegisterRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws12", loginData)
        StringUtils.putChecksum(loginData, request.map, loginData, "checksum")
        val loginRequestBody = loginService.loginWithCredentials(loginData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val loginCallback = LoginResponseCallback(this, alertMessage, context)
        loginRequestBody.subscribe(loginCallback)
        (tertiary as CompositeDisposable).add(loginCallback)
    }

    /**
     * Turns progress off before handing the login result to showLogin.
     */
    fun onLoginSuccess(response: LoginResponse) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(false)
        val profileView = quaternary as ProfileView? ?: uninitialized("view")
        profileView.showLogin(response)
    }

    /**
     * Uses the kind 18 layout. It sends validateToken with the "ws70" defaults, and
     * ValidateTokenCallback handles the answer.
     */
    fun validateToken(request: SessionTokens) {
        val view = tertiary as TokenValidationView? ?: uninitialized("view")
        (view as TokenValidationDialog).setProgressVisible(true)
        if ((primary as ValidateTokenInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = quaternary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws70", serviceParams)
        StringUtils.putChecksum(serviceParams, request.values, serviceParams, "checksum")
        val serviceRequest = service
            .validateToken(serviceParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ValidateTokenCallback(this, alertMessage, context)
        serviceRequest.subscribe(callback)
        (secondary as CompositeDisposable).add(callback)
    }

    /**
     * Calls loginWithToken with the "ws19" defaults. LoginRefObserver handles the answer and gets
     * no Context.
     */
    fun requestAutoLogin(request: UpdateProfilePictureRequest) {
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        getFirebaseToken()
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws19", loginData)
        StringUtils.putChecksum(loginData, request.map, loginData, "checksum")
        val loginRequestBody = loginService.loginWithToken(loginData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val loginCallback = LoginRefObserver(this, alertMessage)
        loginRequestBody.subscribe(loginCallback)
        (tertiary as CompositeDisposable).add(loginCallback)
    }

    /**
     * Sends the user's edited personal data (form fields `userToken`, `globalid`, `name`, `email`,
     * `phone`, `cpf`, `dob`, `imei`); the answer's login goes to the profile view like a login.
     */
    fun requestUpdateUser(request: UpdateUserRequest) {
        // Same kind 17 slots as the login methods, but there is no getFirebaseToken interactor
        // check.
        val view = quaternary as ProfileView? ?: uninitialized("view")
        view.showLoading(true)

        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()
        val loginService = RetrofitBuilder(context).build().create(LoginApi::class.java) as LoginApi

        val loginData = HashMap<String, String>()
        // No putDefaults call is made, so the map holds only the checksum entry built from
        // request.map.
        StringUtils.putChecksum(loginData, request.map, loginData, "checksum")
        // Sent through loginRetry.
        val loginRequestBody = loginService.loginRetry(loginData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // The same observer type as requestAutoLogin, so both answers are handled the same way.
        val loginCallback = LoginRefObserver(this, alertMessage)
        loginRequestBody.subscribe(loginCallback)
        (tertiary as CompositeDisposable).add(loginCallback)
    }

    /**
     * Uses the kind 13 layout. Despite its name, it calls activateParking with the "ws47"
     * defaults, and ActivateParkingCallback2 handles the answer.
     */
    fun requestCardBalance(response: ParkingPaymentParams) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        // The interactor slot for kind 13 is tertiary and must hold a ParkingInteractor.
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(ParkingApi::class.java) as ParkingApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws47", paymentParams)
        StringUtils.putChecksum(paymentParams, response.map, paymentParams, "checksum")
        val getBoleto = paymentService.activateParking(paymentParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ActivateParkingCallback2(this, alertMessage, context)
        getBoleto.subscribe(callback)
        (quaternary as CompositeDisposable).add(callback)
    }

    /**
     * Calls confirmParking with the "ws48" defaults; ActivateParkingRetryCallback2 handles the
     * answer.
     */
    fun requestCardDetails(response: ParkingOptionParams) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(ParkingApi::class.java) as ParkingApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws48", paymentParams)
        StringUtils.putChecksum(paymentParams, response.map, paymentParams, "checksum")
        val createDebit = paymentService.confirmParking(paymentParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ActivateParkingRetryCallback2(this, alertMessage, context)
        createDebit.subscribe(callback)
        (quaternary as CompositeDisposable).add(callback)
    }

    /**
     * Calls getParkingOptions with the "ws64" defaults; ParkingOptionCallback handles the answer.
     */
    fun requestCardList(response: StartParkingParams) {
        val view = primary as ParkingView? ?: uninitialized("view")
        view.showLoading(true)
        if ((tertiary as ParkingInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = secondary as Context? ?: uninitialized("context")
        val alertMessage = Ref.ObjectRef<ErrorMessage>()
        alertMessage.element = TimerHelper.createAlertMessage()

        val paymentService = RetrofitBuilder(context).build().create(ParkingApi::class.java) as ParkingApi

        val paymentParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws64", paymentParams)
        StringUtils.putChecksum(paymentParams, response.map, paymentParams, "checksum")
        val getPicPay = paymentService.getParkingOptions(paymentParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ParkingOptionCallback(this, alertMessage, context)
        getPicPay.subscribe(callback)
        (quaternary as CompositeDisposable).add(callback)
    }

    /**
     * Uses the kind 1 layout with a DorleMexActivity view. It sends fetchErrorResponse with the
     * "ws65" defaults, and ErrorResponseObserver handles the answer.
     */
    fun requestFraudScore(request: ValidationParams) {
        val view = secondary as CombateAFraudeView? ?: uninitialized("view")
        (view as DorleMexActivity).showLoading(true)
        // Primary must hold a CombateAFraudeInteractor; it is checked only for presence.
        if ((primary as CombateAFraudeInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(ErrorRequestService::class.java) as ErrorRequestService
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws65", serviceParams)
        StringUtils.putChecksum(serviceParams, request.params, serviceParams, "checksum")
        val serviceRequest = service
            .fetchErrorResponse(serviceParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = ErrorResponseObserver(this, alertMessage, context)
        serviceRequest.subscribe(callback)
        (quaternary as CompositeDisposable).add(callback)
    }

    /**
     * Same slots as requestFraudScore, but it calls fetchNoDocument with the "ws68" defaults, and
     * NoDocumentResponseObserver handles the answer.
     */
    fun requestFraudCheck(request: UserParams) {
        val view = secondary as CombateAFraudeView? ?: uninitialized("view")
        (view as DorleMexActivity).showLoading(true)
        if ((primary as CombateAFraudeInteractor?) == null) {
            uninitialized("interactor")
        }
        val context = tertiary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()

        val service = RetrofitBuilder(context).build().create(NoDocumentRequestService::class.java) as NoDocumentRequestService
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws68", serviceParams)
        StringUtils.putChecksum(serviceParams, request.params, serviceParams, "checksum")
        val serviceRequest = service
            .fetchNoDocument(serviceParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        val callback = NoDocumentResponseObserver(this, alertMessage, context)
        serviceRequest.subscribe(callback)
        (quaternary as CompositeDisposable).add(callback)
    }




    /**
     * Caches the result in tertiary, so this works only while tertiary is null or already a
     * Boolean. The first check decides every later answer.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        if ((tertiary as Boolean?) == null) {
            // checkCallingOrSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when
            // granted; any other value is stored as false.
            tertiary = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        // Level 3 is Log.DEBUG. The message is written only when the permission is missing and
        // that tag allows debug output.
        if (!(tertiary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        // Returns the cached value, whether it was just computed or stored by an earlier call.
        return tertiary as Boolean
    }

    /**
     * Same caching as the network-state check, but it uses secondary, so the two results never
     * overwrite each other.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if ((secondary as Boolean?) == null) {
            // A result of 0 means granted; the Boolean stays cached for later calls.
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



    /**
     * Writes tertiary directly, which is the view slot only for else-layout kinds such as 12. The
     * cast throws ClassCastException if the argument is not a ViewListener.
     */
    fun setView2(view: Any) {
        tertiary = view as ViewListener
    }


    /**
     * Both overloads send only their values map into sendGeneralPayment, so the two request types
     * produce identical requests.
     */
    fun requestCardRegistration(response: GeneralPaymentRequest) {
        sendGeneralPayment(response.values)
    }

    /** The same general payment (ws43) as sent by the bike pass screen. */
    fun requestCardRegistration(response: PaymentParams) {
        sendGeneralPayment(response.values)
    }

    /**
     * Uses the else layout: ViewListener in tertiary, a ReportRepo interactor in quaternary,
     * Context in primary and subscriptions in secondary.
     */
    private fun sendGeneralPayment(fields: Map<String, String>) {
        val view = tertiary as ViewListener? ?: uninitialized("view")
        view.showLoading(true)
        // The ReportRepo is only checked for presence; a missing one throws after progress is
        // already on.
        if ((quaternary as ReportRepo?) == null) {
            uninitialized("interactor")
        }
        val context = primary as Context? ?: uninitialized("context")
        val alertMessage = TimerHelper.createAlertMessage()
        val userService = RetrofitBuilder(context).build().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws43", params)
        // The checksum covers the caller's fields on top of the "ws43" defaults placed into the
        // same map.
        StringUtils.putChecksum(params, fields, params, "checksum")
        // fetchUser runs on the io scheduler and its answer is observed on the main thread.
        val userRequest = userService.fetchUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // UserResponseCallback gets this presenter, the plain alert message and the Context.
        val callback = UserResponseCallback(this, alertMessage, context)
        userRequest.subscribe(callback)
        (secondary as CompositeDisposable).add(callback)
    }
}
