/*
 * Builds presenters for the app's screens, pairing each with a new data source, and keeps module
 * objects in nullable fields to gate those builds. A caller sets the activity module with
 * withAppConfig and then calls withDefaults. That fills each still-null module field with a
 * default instance and copies every field into a new AppModule, whose providers are then called.
 * Most providers begin with a bare !! on one module field, throwing NullPointerException if it was
 * never set. They then create a data source and a presenter built with a number and false, and
 * attach a new CompositeDisposable and the data source to it. provideStorage and apiClient instead
 * need the activity module's context, and provideMapInteractor also goes through provideStorage.
 */
package app.di

import network.RetrofitBuilder
import app.ble.BleUtil
import app.buyrate.callbacks.TripTracker
import app.buyrate.callbacks.Telemetry
import app.core.ReceiptService
import app.credits.BillingRepo
import credits.BuyCreditInteractor
import picpay.ResultInteractor
import app.credits.SessionService
import app.dialog.ResponseHandler
import app.fare.FareService
import app.fingerprint.RequestPresenter
import app.gateway.Gateway
import app.history.HistoryRepo
import app.irregularity.listeners.AlertService
import app.login.AuthService
import app.login.UserRepository
import app.measurement.MeasurementHelper
import modules.ActivityModule
import app.observers.SettingsRepo
import app.presenter.InfoSource
import app.presenter.UserUpdatePresenter
import preferences.AppPreferenceHelper as PreferenceStore
import app.rate.ui.FareRepo
import app.report.ReportRepo
import app.profile2.Cache
import app.config.FlagProvider
import app.ui.ticket.SyncService
import app.util.ComponentRegistrarAdapter
import app.util.Memo
import app.util.TabIndicatorAdapter
import app.vehicle.VehicleRepo
import app.vehicle.register.VehicleStore
import callback.DefaultCreditCardPresenter
import io.reactivex.disposables.CompositeDisposable
import presenter.TicketPresenter
import runnables.IrregularityInteractor

/**
 * Holds the modules and builds the presenters; each provider first
 * requires the module it belongs to to be set.
 */
class AppModule {

    /**
     * Every field starts null until a caller assigns it or withDefaults gives it a default. A
     * provider's bare !! on a field only checks that it is present; the value itself is not used
     * further.
     */
    @JvmField var loginGateway: Gateway? = null
    @JvmField var dataRepository: MeasurementHelper? = null
    @JvmField var settingsRepository: MeasurementHelper? = null
    @JvmField var cacheStore: Cache? = null
    /**
     * The five FlagProvider fields are separate objects, and each provider checks its own one. For
     * example, provideVehicleInteractor needs clientOne, while provideInfoInteractor needs
     * clientTwo.
     */
    @JvmField var clientOne: FlagProvider? = null
    @JvmField var clientTwo: FlagProvider? = null
    @JvmField var profileManager: ComponentRegistrarAdapter? = null
    @JvmField var routeMemo: Memo? = null
    @JvmField var clientThree: FlagProvider? = null
    @JvmField var clientFour: FlagProvider? = null
    @JvmField var accountManager: ComponentRegistrarAdapter? = null
    @JvmField var tripMemo: Memo? = null
    @JvmField var sessionStore: TabIndicatorAdapter? = null
    @JvmField var vehicleManager: ComponentRegistrarAdapter? = null
    @JvmField var fareManager: ComponentRegistrarAdapter? = null
    /**
     * appConfig is the one field withDefaults has no default for: it throws IllegalStateException
     * while this is null. provideStorage and apiClient read this field's context.
     */
    @JvmField var appConfig: ActivityModule? = null
    @JvmField var cacheSecond: Cache? = null
    @JvmField var gatewayTwo: Gateway? = null
    @JvmField var repositoryTwo: MeasurementHelper? = null
    @JvmField var gatewayThree: Gateway? = null
    @JvmField var repositoryThree: MeasurementHelper? = null
    @JvmField var clientFive: FlagProvider? = null
    @JvmField var cacheThird: Cache? = null
    @JvmField var memoTwo: Memo? = null
    @JvmField var cacheFourth: Cache? = null
    @JvmField var memoThree: Memo? = null
    @JvmField var vehicleStore: TabIndicatorAdapter? = null
    @JvmField var profileStore: ComponentRegistrarAdapter? = null
    @JvmField var accountStore: ComponentRegistrarAdapter? = null
    @JvmField var sessionCache: Cache? = null
    @JvmField var routeStore: Memo? = null
    @JvmField var paymentGateway: Gateway? = null
    @JvmField var receiptGateway: MeasurementHelper? = null
    @JvmField var reportStore: FlagProvider? = null
    @JvmField var historyStore: TabIndicatorAdapter? = null
    @JvmField var tripStore: TabIndicatorAdapter? = null
    @JvmField var alertGateway: Gateway? = null
    @JvmField var balanceStore: TabIndicatorAdapter? = null

    /**
     * Provider methods build a fresh interactor, presenter and subscriptions holder on every call,
     * so two calls never return the same object.
     */
    fun provideVehicleInteractor(): RequestPresenter {
        // Throws NullPointerException unless clientOne was assigned or defaulted, by withDefaults,
        // to FlagProvider(12).
        clientOne!!
        val interactor = VehicleStore()
        val presenter = RequestPresenter(6, false)
        // Each presenter gets its own CompositeDisposable, so clearing one presenter's
        // subscriptions leaves those of presenters from other calls untouched.
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideCardPayment(): ResponseHandler {
        // With defaults applied, cacheStore is Cache(8), unless the caller assigned another value
        // before withDefaults ran.
        cacheStore!!
        val interactor = DefaultCreditCardPresenter()
        val presenter = ResponseHandler(21, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideTripRequest(): BleUtil {
        // Requires clientThree, which defaults to FlagProvider(7). The result is a BleUtil built
        // with 12, not a RequestPresenter.
        clientThree!!
        val interactor = TripTracker()
        val presenter = BleUtil(12, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideTripHistory(): ResponseHandler {
        // Requires profileManager, which defaults to ComponentRegistrarAdapter(9). The presenter
        // is built with 3 and wraps a new HistoryRepo.
        profileManager!!
        val interactor = HistoryRepo()
        val presenter = ResponseHandler(3, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideReceiptInteractor(): ResponseHandler {
        // Requires repositoryThree, which defaults to MeasurementHelper(8).
        repositoryThree!!
        val interactor = ReceiptService()
        val presenter = ResponseHandler(10, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideRouteInteractor(): RequestPresenter {
        // Requires repositoryTwo, which defaults to MeasurementHelper(9). The data source here is
        // a SessionService.
        repositoryTwo!!
        val interactor = SessionService()
        val presenter = RequestPresenter(11, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideSessionInteractor(): ResponseHandler {
        // Requires cacheThird, which defaults to Cache(10).
        cacheThird!!
        val interactor = Telemetry()
        val presenter = ResponseHandler(13, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideFareInteractor(): BleUtil {
        // Requires loginGateway, which defaults to Gateway(12).
        loginGateway!!
        val interactor = FareService()
        val presenter = BleUtil(5, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideAccountInteractor(): TicketPresenter {
        // Requires historyStore, which defaults to TabIndicatorAdapter(11). Unlike the other
        // presenters, TicketPresenter is built with no arguments.
        historyStore!!
        val interactor = SyncService()
        val presenter = TicketPresenter()
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideUserProfile(): ResponseHandler {
        // Requires memoTwo, which defaults to Memo(9). The data source ReportRepo is itself built
        // with 4, and the presenter with 12.
        memoTwo!!
        val interactor = ReportRepo(4)
        val presenter = ResponseHandler(12, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideMapInteractor(): BleUtil {
        // Requires clientFour, which defaults to FlagProvider(11).
        clientFour!!
        val interactor = SettingsRepo()
        val presenter = BleUtil(4, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        // Builds a PreferenceStore and does not keep it. This call therefore throws
        // NullPointerException whenever appConfig is unset or its context is null. On an instance
        // returned by withDefaults, appConfig is always set, so only a null context makes it fail.
        provideStorage()
        return presenter
    }

    fun provideUserController(): UserUpdatePresenter {
        // Requires memoThree, which defaults to Memo(12). Like TicketPresenter,
        // UserUpdatePresenter takes no constructor arguments.
        memoThree!!
        val interactor = UserRepository()
        val controller = UserUpdatePresenter()
        controller.disposables = CompositeDisposable()
        controller.interactor = interactor
        return controller
    }

    /** The credit purchase presenter (kind 11) with the data source the screen hands in. */
    fun provideCreditsController(interactor: BuyCreditInteractor): ResponseHandler {
        // No module field is checked, so this works even on a bare AppModule. The caller's
        // interactor is wrapped in a new presenter on each call, so passing the same interactor
        // twice puts it in two presenters.
        val presenter = ResponseHandler(11, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    /** The PicPay charge presenter (kind 14) with the data source the screen hands in. */
    fun providePicPayPresenter(interactor: ResultInteractor): RequestPresenter {
        // Also checks no module field. The caller's ResultInteractor becomes the interactor of a
        // new RequestPresenter on every call.
        val presenter = RequestPresenter(14, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideIrregularityInteractor(): RequestPresenter {
        // Requires cacheFourth, which defaults to Cache(9).
        cacheFourth!!
        val interactor = AlertService()
        val presenter = RequestPresenter(16, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideLoginInteractor(): ResponseHandler {
        // Requires settingsRepository, which defaults to MeasurementHelper(10).
        settingsRepository!!
        val interactor = AuthService()
        val presenter = ResponseHandler(17, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideBillingFlow(): BleUtil {
        // Requires gatewayThree, which defaults to Gateway(8). The result is a BleUtil built with
        // 10.
        gatewayThree!!
        val interactor = BillingRepo()
        val presenter = BleUtil(10, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideVehicleStatus(): RequestPresenter {
        // Requires cacheSecond, which defaults to Cache(7).
        cacheSecond!!
        val interactor = VehicleRepo()
        val presenter = RequestPresenter(18, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    fun provideSettingsInteractor(): RequestPresenter {
        // Requires clientFive, which defaults to FlagProvider(10). The data source here is a
        // FareRepo.
        clientFive!!
        val interactor = FareRepo()
        val presenter = RequestPresenter(5, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    /** The selfie screen's data source. */
    val userSelfieUseCase: IrregularityInteractor
        get() = IrregularityInteractor()

    fun provideStorage(): PreferenceStore {
        // appConfig!! throws a plain NullPointerException when no activity module was set. A set
        // module with a null context instead reaches the NullPointerException with the message
        // below.
        val context = appConfig!!.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        // A new PreferenceStore is built on that context on each call.
        return PreferenceStore(context)
    }

    fun provideInfoInteractor(): RequestPresenter {
        clientTwo!!
        val interactor = InfoSource()
        val presenter = RequestPresenter(1, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = interactor
        return presenter
    }

    /** The client of the app's server for the activity module's context. */
    fun apiClient(): RetrofitBuilder = RetrofitBuilder(appConfig!!.context!!)

    /** Sets the activity module that withDefaults requires and returns this instance. */
    fun withAppConfig(module: ActivityModule): AppModule {
        // Overwrites any earlier module and returns the same instance, so calls chain, for example
        // AppModule().withAppConfig(module).withDefaults().
        appConfig = module
        return this
    }

    /** Fills in missing modules with defaults and returns a new instance holding them. */
    fun withDefaults(): AppModule {
        // Only null fields are replaced: a gateway assigned before this call is kept, while an
        // unset one becomes Gateway(12). Calling withDefaults a second time on this instance
        // therefore keeps the objects the first call created.
        if (loginGateway == null) loginGateway = Gateway(12)
        if (dataRepository == null) dataRepository = MeasurementHelper(12)
        if (settingsRepository == null) settingsRepository = MeasurementHelper(10)
        if (cacheStore == null) cacheStore = Cache(8)
        if (clientOne == null) clientOne = FlagProvider(12)
        if (clientTwo == null) clientTwo = FlagProvider(9)
        if (profileManager == null) profileManager = ComponentRegistrarAdapter(9)
        if (routeMemo == null) routeMemo = Memo(8)
        if (clientThree == null) clientThree = FlagProvider(7)
        if (clientFour == null) clientFour = FlagProvider(11)
        if (accountManager == null) accountManager = ComponentRegistrarAdapter(8)
        if (tripMemo == null) tripMemo = Memo(11)
        if (sessionStore == null) sessionStore = TabIndicatorAdapter(8)
        if (vehicleManager == null) vehicleManager = ComponentRegistrarAdapter(10)
        if (fareManager == null) fareManager = ComponentRegistrarAdapter(11)
        // This check comes after fifteen defaults. When appConfig is null, those fifteen fields on
        // this instance are already filled, the remaining ones stay null, and the
        // IllegalStateException names ActivityModule.
        val config = appConfig
            ?: throw IllegalStateException(ActivityModule::class.java.canonicalName + " must be set")
        // From here on, fields are filled only once appConfig is known to be set.
        if (cacheSecond == null) cacheSecond = Cache(7)
        if (gatewayTwo == null) gatewayTwo = Gateway(10)
        if (repositoryTwo == null) repositoryTwo = MeasurementHelper(9)
        if (gatewayThree == null) gatewayThree = Gateway(8)
        if (repositoryThree == null) repositoryThree = MeasurementHelper(8)
        if (clientFive == null) clientFive = FlagProvider(10)
        if (cacheThird == null) cacheThird = Cache(10)
        if (memoTwo == null) memoTwo = Memo(9)
        if (cacheFourth == null) cacheFourth = Cache(9)
        if (memoThree == null) memoThree = Memo(12)
        if (vehicleStore == null) vehicleStore = TabIndicatorAdapter(12)
        if (profileStore == null) profileStore = ComponentRegistrarAdapter(7)
        if (accountStore == null) accountStore = ComponentRegistrarAdapter(12)
        if (sessionCache == null) sessionCache = Cache(11)
        if (routeStore == null) routeStore = Memo(10)
        if (paymentGateway == null) paymentGateway = Gateway(11)
        if (receiptGateway == null) receiptGateway = MeasurementHelper(11)
        if (reportStore == null) reportStore = FlagProvider(8)
        if (historyStore == null) historyStore = TabIndicatorAdapter(11)
        if (tripStore == null) tripStore = TabIndicatorAdapter(10)
        if (alertGateway == null) alertGateway = Gateway(9)
        if (balanceStore == null) balanceStore = TabIndicatorAdapter(9)

        // The returned instance is a separate object, but its fields refer to the same module
        // objects as this one. Reassigning a field on either instance later does not change the
        // other. This instance also keeps its filled fields.
        val component = AppModule()
        component.loginGateway = loginGateway
        component.dataRepository = dataRepository
        component.settingsRepository = settingsRepository
        component.cacheStore = cacheStore
        component.clientOne = clientOne
        component.clientTwo = clientTwo
        component.profileManager = profileManager
        component.routeMemo = routeMemo
        component.clientThree = clientThree
        component.clientFour = clientFour
        component.accountManager = accountManager
        component.tripMemo = tripMemo
        component.sessionStore = sessionStore
        component.vehicleManager = vehicleManager
        component.fareManager = fareManager
        // config is appConfig after the null check above, so the copy always carries a non-null
        // activity module.
        component.appConfig = config
        component.cacheSecond = cacheSecond
        component.gatewayTwo = gatewayTwo
        component.repositoryTwo = repositoryTwo
        component.gatewayThree = gatewayThree
        component.repositoryThree = repositoryThree
        component.clientFive = clientFive
        component.cacheThird = cacheThird
        component.memoTwo = memoTwo
        component.cacheFourth = cacheFourth
        component.memoThree = memoThree
        component.vehicleStore = vehicleStore
        component.profileStore = profileStore
        component.accountStore = accountStore
        component.sessionCache = sessionCache
        component.routeStore = routeStore
        component.paymentGateway = paymentGateway
        component.receiptGateway = receiptGateway
        component.reportStore = reportStore
        component.historyStore = historyStore
        component.tripStore = tripStore
        component.alertGateway = alertGateway
        component.balanceStore = balanceStore
        return component
    }
}
