/*
 * Runs a screen where the user picks a parking sector on a map, chooses a rate and a payment
 * option for the current vehicle, and then pays. Sectors from the stored configuration are drawn
 * as clickable polylines. Picking one, or the vehicle's active sector, calls loadRates, and
 * onRateResponse fills the rate list. Choosing a rate and a payment option sets rate and the
 * one-letter paymentType. confirmarEstacionamento then sends a debit, boleto or parking-activation
 * request and blocks touches until a callback such as showError, onDebitResponse or showActivation
 * handles the result. Selections also live in companion-object fields that survive the activity,
 * so clearStaticState resets them on back press, after activation and after a debit response;
 * onCreate must run first because it builds the binding and presenters that everything else uses.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import com.squareup.picasso.Picasso
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.PolyUtil
import androidx.core.content.ContextCompat
import app.parking2.ParkingOptionParams
import adapters.PaymentOptionListener
import app.adapters.RateSelectListener as RateOptionListener
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.compat.MarkerIconFactory
import injection.ActivityUtils

import app.ui.base.BaseActivity
import views.BoletoView
import app.model.request.BoletoRequest
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.parking.AppUtils
import app.buyrate.callbacks.BuyRateClickListener
import app.buyrate.callbacks.ParkingView
import app.buyrate.callbacks.PaymentOptionDialogListener
import app.buyrate.callbacks.BuyRateDialogListener as PaymentTypeChoiceListener
import app.telemetry.DispatchAdapter as DismissAction
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import app.ui.binding.ActivityConfirmNewBuyZaeMapBinding
import api.request.ParkingPaymentParams as DebitRequest
import app.di.AppModule
import dialogs.DialogInterface2 as AlertCanceller
import dialogs.ErrorDialog as CustomAlert
import io.reactivex.disposables.CompositeDisposable
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import br.com.renvavex.plataformamobc.utils.enuns.ParkingType as RequestActionEnum
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import handlers.AlarmConfirmHandler
import util.HistoricIconResolver as VehicleIcons
import app.runnables.ActivityAction
import app.ui.listeners.ClickDispatcher as AlarmInfoClickListener
import app.model.ItemPolyline
import modules.ActivityModule
import app.fingerprint.RequestPresenter
import org.jetbrains.annotations.Nullable
import app.dialog.InfoDialogListener as ParkMessageAction
import dialog.GeneralPaymentPresenter as ParkingPresenter
import confirm.DebitView
import rateview.RateView
import app.core.PlaceSelectionHandler as PlaceListener
import preferences.AppPreferenceHelper
import presenter.TicketPresenter as ViewPresenter
import app.ble.BleUtil
import params.SectorParams
import app.adapter.MultiViewAdapter as OptionAdapter
import session.SessionView
import app.parking.HistoryViewModel as BarcodeViewModel
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.Alarm as ParkingAlarm
import views.ViewUtils
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The interfaces make this activity the view for several presenters and the listener for both
 * adapters, polyline taps and map readiness, so results and clicks reach the screen through the
 * overridden methods below.
 */
class ConfirmNewBuyZaeMapActivity : BaseActivity(),
    ParkingView,
    BoletoView,
    RateView,
    SessionView,
    DebitView,
    PaymentOptionListener,
    RateOptionListener,
    OnPolylineClickListener,
    OnMapReadyCallback {

    /**
     * These fields belong to the class, not to an instance, so their values outlive the activity
     * and carry into the next launch unless clearStaticState runs first.
     */
    companion object {

        /**
         * The bonus code from the payment-method result; showPaymentMethod shows it as the
         * description for the bonus case.
         */
        var bonusText: String = ""
        /**
         * The rate returned by the rate screen; updateRateViews reads its price fields.
         */
        var selectedRate: Rate? = null
        /**
         * A one-letter payment code set by onActivityResult and onPaymentOptionSelected, empty
         * until a method is chosen; while it is empty, confirmarEstacionamento only flashes the
         * payment row and sends nothing.
         */
        var paymentType = ""
        /**
         * The credit or debit choice for card payments; in confirmarEstacionamento, DEBIT with
         * paymentType "C" sends a debit request, and CREDIT goes through activateParking.
         */
        var selectedTypePayment = TypePaymentEnum.CREDIT
        /**
         * Replaced only by a CARD payment result; showPaymentMethod(CARD) builds the label from
         * its number and loads its image.
         */
        var creditCard: CreditCard? = CreditCard()
        var paymentOptionList = ArrayList<Any>()
        /**
         * Built in showPaymentMethod(CARD) as " - " followed by the credit or debit label.
         */
        var paymentTypeSuffix = ""
        /**
         * The card number followed by paymentTypeSuffix, shown as the payment description.
         */
        var cardLabel = ""
        /**
         * Keyed by TypePaymentEnum.value and filled by loadPaymentTypeLabels under "credit" and
         * "debit". A lookup with any other key returns null, which string concatenation prints as
         * "null".
         */
        var paymentTypeLabels = LinkedHashMap<String, String>()

        @JvmStatic
        var selectedValue = "0"

        /**
         * Sets every companion field back to its initial value. The list and the map are replaced
         * with new objects, not cleared, so anything still holding the old objects keeps their
         * contents.
         */
        fun clearStaticState() {
            bonusText = ""
            selectedRate = null
            paymentType = ""
            selectedTypePayment = TypePaymentEnum.CREDIT
            creditCard = CreditCard()
            paymentOptionList = ArrayList()
            selectedValue = "0"
            paymentTypeSuffix = ""
            cardLabel = ""
            paymentTypeLabels = LinkedHashMap()
        }
    }

    /**
     * Given this activity as view and context in onCreate; onStop clears its disposables.
     */
    lateinit var presenter: ViewPresenter
    /**
     * Attached in onCreate; requestDebit in confirmarEstacionamento is its only call here.
     */
    lateinit var debitPresenter: RequestPresenter
    /**
     * Given view and context in onCreate; requestBoleto in confirmarEstacionamento is its only
     * call here.
     */
    lateinit var boletoPresenter: BleUtil
    /**
     * Attached in onCreate and used only by loadRates.
     */
    lateinit var ratePresenter: RequestPresenter
    /**
     * Ends up holding the component's instance (see onCreate); activateParking sends its request
     * through requestCardDetails.
     */
    lateinit var parkingPresenter: ParkingPresenter
    /**
     * The store for configuration, tokens, the user, vehicles, rates, payment options and alarms
     * that every request on this screen reads.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Attached in onCreate; onSessionError asks it for a new session.
     */
    lateinit var presenterSession: RequestPresenter
    /**
     * Set only in onMapReady. Reading it earlier, for example from an autocomplete result before
     * the map loads, throws UninitializedPropertyAccessException.
     */
    lateinit var mMap: GoogleMap
    /**
     * Lists the payment options; onRateSelected and showParkingOptions replace its items from
     * stored options.
     */
    lateinit var parkingOptionAdapter: OptionAdapter
    /**
     * Lists the rates; onRateResponse replaces its items.
     */
    lateinit var rateOptionAdapter: OptionAdapter
    /**
     * Resolved on first read and cached for the activity's lifetime. It may be null, so most reads
     * below use safe calls.
     */
    val vehicle: Vehicle? by lazy { ActivityAction(this, 5).invoke() as Vehicle? }
    /**
     * The position passed when a payment option is chosen automatically. onPaymentOptionSelected
     * compares against it to configure a card directly instead of opening the credit/debit dialog.
     */
    val defaultPosition = -2
    /**
     * Checked in onActivityResult to recognise a place chosen through the autocomplete screen.
     */
    val autocompleteRequestCode = 1000
    /**
     * The rate the purchase uses. onRateSelected and the rate result set it, and its id is sent as
     * the rate token in every request.
     */
    var rate: Rate? = null
    var parkingRequest: ParkingOptionParams? = null
    /**
     * Read from EXTRA_POSITION; only the debit request uses it, with "0.0" for each coordinate
     * when it is null.
     */
    var location: LatLng? = null
    /**
     * The last dialog created here, kept so onPause can cancel it.
     */
    var dialog: CustomAlert? = null
    /**
     * Server texts looked up by name ("ALARM_INFO", "PARKING_OPTION", "PAYMENT_OPTION"); each
     * lookup falls back to a string resource when nothing is found.
     */
    var screenLanguages: ArrayList<ScreenLanguages>? = null
    var debitRequest: DebitRequest? = null
    /**
     * Always 0, so the debit request's value field is the string "0".
     */
    val messageId: Int? = 0
    /**
     * Always empty; sent as the debit request's ticket.
     */
    val endDate = ""
    /**
     * The token of the card option chosen automatically, sent as cardToken in the debit request.
     */
    var paymentMethodCode = ""
    /**
     * Fixed at ATIVAR; its value is sent as parkingType in both the debit and the activation
     * requests.
     */
    val requestAction = RequestActionEnum.ATIVAR
    /**
     * Set from the payment-method result; updateRateViews uses it to choose which price fields to
     * show.
     */
    var paymentMethod = PaymentMethodsEnum.DEFAULT
    var isUpdating = false
    /**
     * Duration in milliseconds of the arrow rotations in rotate_Clockwise and
     * rotate_AntiClockwise.
     */
    val rotationDuration = 200L
    /**
     * activateParking sends its token as the payment code; a null option is sent as the string
     * "null".
     */
    var selectedPaymentOption: PaymentOption? = null
    /**
     * Its tag is cast to ItemPolyline when a request is built, so a sector must be selected before
     * confirmarEstacionamento or activateParking builds one.
     */
    var selectedPolyline: Polyline? = null
    /**
     * The credit/debit type used for the payment title when a card option is chosen automatically.
     */
    var typePayment = TypePaymentEnum.CREDIT
    var animationOpen: Animation? = null
    var animationClose: Animation? = null
    lateinit var binding: ActivityConfirmNewBuyZaeMapBinding
    /**
     * Colour strings from the sector configuration, parsed with Color.parseColor on every polyline
     * tap; parseColor throws on a malformed value.
     */
    var sectorColor = ""
    var selectedSectorColor = ""
    /**
     * Every sector line drawn on the map, kept so a tap can recolour all of them.
     */
    val polylines = ArrayList<Polyline>()
    /**
     * The configuration block with the sector list, colours, line width, map style and zoom;
     * onMapReady sets it.
     */
    var sector: Sector? = null

    /**
     * Sets up the screen in a fixed order: binding, presenters, animations, listeners, lists and
     * intent extras, then the asynchronous map load and Places. The map and autocomplete callbacks
     * fire later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmNewBuyZaeMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Prepare Presenters
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()
        boletoPresenter = component.provideBillingFlow()
        val parking = ParkingPresenter(13, false)
        parking.quaternary = CompositeDisposable()
        parkingPresenter = parking
        appPreferenceHelper = component.provideStorage()
        // Built directly from the component's data repository, not from a provide method like the
        // other presenters.
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)

        // These assignments take the component's presenter, ratePresenter, parkingPresenter and
        // debitPresenter, replacing the ParkingPresenter built by hand above. boletoPresenter,
        // presenterSession and appPreferenceHelper keep the instances created earlier.
        presenter = component.provideAccountInteractor()
        ratePresenter = component.provideSettingsInteractor()
        parkingPresenter = component.provideSessionInteractor()
        debitPresenter = component.provideRouteInteractor()

        // Each presenter gets this activity as view and context before any request is made; the
        // request methods below assume this is done.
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

        // Prepare Animations
        animationOpen = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise)
        // toggleOptions plays these on clExpandable, so they must be loaded before the first
        // toggleOptions call below.
        animationClose = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise)

        // The search button is shown only when a Places API key is configured; the same key
        // initialises Places further down.
        val placesKey = appPreferenceHelper.getCurrentInfo()?.response?.configuration?.placesApiKey
        if (!placesKey.isNullOrEmpty()) {
            binding.ibSearch.visibility = View.VISIBLE
        } else {
            binding.ibSearch.visibility = View.GONE
        }

        binding.ibSearch.setOnClickListener(BuyRateClickListener(this, 3))

        // The loading overlay starts hidden; showLoading toggles it.
        binding.layoutLoading.container.visibility = View.GONE

        binding.ibInfo.setOnClickListener(BuyRateClickListener(this, 5))

        // The sector panel starts closed: the arrow rotates from 0 to 180 degrees and the close
        // animation plays.
        toggleOptions(binding.tvArrowDownMap, false)

        // 1. Preparar dados do veiculo
        val vehiclePlate = vehicle?.licensePlate
        // A null vehicle or plate leaves the plate text empty.
        binding.tvPlate.text = vehiclePlate
        // The vehicle-type icon is set only when the vehicle has a type.
        vehicle?.type?.let { vehicleTypeId ->
            binding.ivVehicleType.setImageResource(VehicleIcons.getIcon(vehicleTypeId))
        }

        // 3. Preparar listas
        val parkingDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Both lists start empty and are filled by later callbacks. The casts pick which of this
        // activity's listener roles each adapter receives.
        parkingOptionAdapter = OptionAdapter(ArrayList<Any>(), this as Context, this as PaymentOptionListener)
        binding.rvParkingOptions.adapter = parkingOptionAdapter
        binding.rvParkingOptions.addItemDecoration(parkingDecoration)
        binding.rvParkingOptions.itemAnimator = DefaultItemAnimator()
        binding.rvParkingOptions.setHasFixedSize(true)
        binding.rvParkingOptions.layoutManager = LinearLayoutManager(applicationContext)

        val rateDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        rateOptionAdapter = OptionAdapter(ArrayList<Any>(), this as Context, this as RateOptionListener)
        binding.rvRateOptions.adapter = rateOptionAdapter
        binding.rvRateOptions.addItemDecoration(rateDecoration)
        binding.rvRateOptions.itemAnimator = DefaultItemAnimator()
        binding.rvRateOptions.setHasFixedSize(true)
        binding.rvRateOptions.layoutManager = LinearLayoutManager(applicationContext)

        binding.btSelectSector.setOnClickListener(BuyRateClickListener(this, 6))

        binding.clSectorOption.setOnClickListener(BuyRateClickListener(this, 7))

        binding.clOptionRate.setOnClickListener(BuyRateClickListener(this, 8))

        binding.clTypeTicket.setOnClickListener(BuyRateClickListener(this, 9))

        binding.clConfirm.setOnClickListener(BuyRateClickListener(this, 10))

        binding.tvAlarmInfo.text = getString(R.string.parking_activation_text2, "5")

        binding.clHeader.setOnClickListener(BuyRateClickListener(this, 0))

        binding.btBuyZae.setOnClickListener(BuyRateClickListener(this, 1))

        screenLanguages = appPreferenceHelper.getScreenLanguages()
        // If no ALARM_INFO text is stored, the listener receives null.
        val mensagemAlerta = screenLanguages?.find { it.name == "ALARM_INFO" }
        binding.ivAlarmInfo.setOnClickListener(AlarmInfoClickListener(21, this, mensagemAlerta))

        binding.tvAction.setOnClickListener(BuyRateClickListener(this, 4))

        if (intent.hasExtra(IntentExtras.EXTRA_LOCATION)) {
            intent.getParcelableExtra<LatLng>(IntentExtras.EXTRA_LOCATION)
        }

        // The debit request sends this position's coordinates, or "0.0" for each when the extra is
        // missing.
        if (intent.hasExtra(IntentExtras.EXTRA_POSITION)) {
            location = intent.getParcelableExtra(IntentExtras.EXTRA_POSITION)
        }

        // The cast throws if the layout has no SupportMapFragment under this id.
        val map = supportFragmentManager
            .findFragmentById(R.id.frag_map) as SupportMapFragment

        // onMapReady runs later on the main thread; until then mMap is unset and no sectors are
        // drawn.
        map.getMapAsync(this)

        val apiKey = appPreferenceHelper.getCurrentInfo()?.response?.configuration?.placesApiKey
        // Places is initialised once per process; isInitialized skips the call on later launches,
        // and nothing is initialised without a key.
        if (!Places.isInitialized() && (!apiKey.isNullOrEmpty())) {
            Places.initialize(applicationContext, apiKey)
            Places.createClient(this)
        }

        val autocompleteFragment = supportFragmentManager
            .findFragmentById(R.id.search) as AutocompleteSupportFragment

        // Only the place ID and name are requested from the autocomplete widget.
        autocompleteFragment.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME))

        autocompleteFragment.setOnPlaceSelectedListener(PlaceListener(4))
    }

    /**
     * Draws the configured sectors, restores the vehicle's active sector if it has one, centres
     * the camera, and turns on the my-location layer when permission allows.
     */
    override fun onMapReady(mGoogleMap: GoogleMap) {
        mMap = mGoogleMap

        // A missing style string gives null, and setMapStyle(null) leaves the default map styling.
        val mapStyle = appPreferenceHelper.getCurrentInfo()?.response?.sector?.style?.let { MapStyleOptions(it) }

        mGoogleMap.setMapStyle(mapStyle)
        sector = appPreferenceHelper.getCurrentInfo()?.response?.sector

        mMap.uiSettings.isZoomControlsEnabled = true

        // The `!!` here and below require a sector block with both colours, a sector list, a width
        // and a zoom; without them this throws before any line is drawn.
        sectorColor = sector?.colorUnselected!!
        selectedSectorColor = sector?.colorSelected!!

        // Each sector's polyline is an encoded polyline string; PolyUtil.decode turns it into the
        // LatLng points drawn here.
        for (sectors in sector?.sectors!!) {
            val points = PolyUtil.decode(sectors.polyline)
            val polylineOptions = PolylineOptions()
            polylineOptions.clickable(true)
            polylineOptions.width(sector?.width!!)
            // The first drawing uses the initial colour. After the first tap, onPolylineClick
            // recolours every line with either the selected or the unselected colour.
            polylineOptions.color(Color.parseColor(sector?.inicialColor))
            polylineOptions.geodesic(true)
            polylineOptions.addAll(points)
            val polyline = mMap.addPolyline(polylineOptions)
            // onPolylineClick and the request builders read the description and sector token back
            // from this tag.
            polyline.tag = ItemPolyline(sectors.description, sectors.sectorToken, null)
            polylines.add(polyline)
        }

        // When the vehicle already uses a sector, that sector is drawn a second time in the
        // selected colour, the panel opens on the rate step, and rates are requested at once.
        if (vehicle?.getUsage() != null) {
            val usageSector = vehicle?.getUsage()?.getSector()
            if (usageSector != null && usageSector.hasSector == true) {
                val activeSector = vehicle?.getUsage()?.getSector()
                toggleOptions(binding.tvArrowDownMap, true)
                binding.clSelectSector.visibility = View.GONE
                binding.clOptionRate.visibility = View.VISIBLE
                binding.clSectorInfo.visibility = View.VISIBLE
                binding.tvSectorName.text = activeSector?.description

                val points = PolyUtil.decode(vehicle?.getUsage()?.getSector()?.polyline)
                val polylineOptions = PolylineOptions()
                polylineOptions.clickable(true)
                polylineOptions.width(sector?.width!!)
                polylineOptions.color(Color.parseColor(sector?.colorSelected))
                polylineOptions.geodesic(true)
                polylineOptions.addAll(points)
                val polyline = mMap.addPolyline(polylineOptions)
                polyline.tag = ItemPolyline(activeSector?.description, activeSector?.sectorToken, null)
                // Adding it to polylines lets a later tap on another sector recolour this
                // highlight as well.
                polylines.add(polyline)
                selectedPolyline = polyline
                // A null sector token is sent as the string "null".
                loadRates(activeSector?.sectorToken.toString())
            }
        }

        // A latitude of exactly 0.0 counts as "no fix" and switches to the stored default
        // location. The longitude branch also tests latitude, so both coordinates always come from
        // the same source. If the device location is null, the value is null and the `!!` below
        // throws.
        val latitude = if (PlataformaMobcApplication.defaultLocation?.latitude == 0.0) {
            // The stored configuration supplies the fallback coordinates.
            appPreferenceHelper.getConfiguration().latitude
        } else {
            PlataformaMobcApplication.defaultLocation?.latitude
        }
        val longitude = if (PlataformaMobcApplication.defaultLocation?.latitude == 0.0) {
            appPreferenceHelper.getConfiguration().longitude
        } else {
            PlataformaMobcApplication.defaultLocation?.longitude
        }

        // The camera jumps without animation to the chosen coordinates at the configured sector
        // zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), sector?.mapZoom!!))

        mMap.setOnPolylineClickListener(this)
        // Either fine or coarse location is enough. The early return keeps isMyLocationEnabled
        // from being set without a grant, which would throw SecurityException.
        val fine = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
        val coarse = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return
        }
        mMap.isMyLocationEnabled = true
    }

    /**
     * Recolours every line, with the tapped one in the selected colour and the rest in the
     * unselected colour, then enables the select button, shows the sector name, centres on the
     * line and requests its rates.
     */
    override fun onPolylineClick(polyline: Polyline) {
        // map is used only for its side effect on each line; its result list is discarded.
        polylines.map { line ->
            line.color = Color.parseColor(if (line == polyline) selectedSectorColor else sectorColor)
        }
        selectedPolyline = polyline
        binding.btSelectSector.isEnabled = true
        // Every polyline drawn in onMapReady carries an ItemPolyline tag, so this cast holds for
        // lines from this screen.
        val itemPolyline = polyline.tag as ItemPolyline
        binding.tvSelectedSector.text = itemPolyline.description
        binding.tvSectorName.text = itemPolyline.description
        // The camera centres on the line's first vertex, not on its middle.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polyline.points[0], sector?.mapZoom!!))
        loadRates(itemPolyline.sectorToken.toString())
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on pause keeps an open error or message dialog from surviving while the
        // activity is in the background.
        dialog?.let {
            AlertCanceller(it).cancel()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only this presenter's subscriptions are cleared here; the other presenters are not
        // touched.
        presenter.disposables?.clear()
    }

    /**
     * Handles results from the payment-method screen, the rate screen, the browser and the
     * autocomplete screen, and after any result recomputes the buy button's style from rate and
     * paymentType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Labels are reloaded first because showPaymentMethod(CARD) below looks them up.
        loadPaymentTypeLabels()
        var isReady = false
        when (requestCode) {
            IntentExtras.REQUEST_PAYMENT_METHOD -> {
                data?.let {
                    if (it.hasExtra(IntentExtras.EXTRA_PAYMENT_METHOD)) {
                        paymentMethod = it.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum

                        // This runs after paymentMethod is assigned, so CARD shows discount prices
                        // and CREDIT shows the credit price.
                        updateRateViews()

                        val updatedTarget: PaymentMethodsEnum
                        // Each payment method maps to a one-letter paymentType code: CREDIT is
                        // "A", WALLET_RENVAVEX is "E", CARD is "C", BILLET is "D", and
                        // anything else is bonus, "B". confirmarEstacionamento branches on "C" and
                        // "D".
                        when (paymentMethod) {
                            PaymentMethodsEnum.CREDIT -> {
                                updatedTarget = PaymentMethodsEnum.CREDIT
                                paymentType = "A"
                            }

                            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                                updatedTarget = PaymentMethodsEnum.WALLET_RENVAVEX
                                paymentType = "E"
                            }

                            PaymentMethodsEnum.CARD -> {
                                updatedTarget = PaymentMethodsEnum.CARD
                                paymentType = "C"
                                // Only the CARD result carries the card and the credit/debit
                                // choice. showPaymentMethod(CARD) dereferences the card image with
                                // `!!`.
                                creditCard = it.getParcelableExtra(IntentExtras.EXTRA_CREDIT_CARD)
                                // The cast fails if a CARD result lacks EXTRA_PAYMENT_TYPE.
                                selectedTypePayment = it.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_TYPE) as TypePaymentEnum
                            }

                            PaymentMethodsEnum.BILLET -> {
                                updatedTarget = PaymentMethodsEnum.BILLET
                                paymentType = "D"
                            }

                            else -> {
                                updatedTarget = PaymentMethodsEnum.BONUS
                                paymentType = "B"
                                // A missing bonus code becomes an empty description.
                                val mBonusText = it.getStringExtra(IntentExtras.EXTRA_BONUS_CODE)
                                bonusText = mBonusText ?: ""
                            }
                        }
                        // Updates the payment row's icon, title and description for the mapped
                        // method.
                        showPaymentMethod(updatedTarget)
                    }
                }
            }

            IntentExtras.REQUEST_RATE -> {
                data?.let {
                    if (it.hasExtra(IntentExtras.EXTRA_RATE)) {
                        selectedRate = it.getParcelableExtra(IntentExtras.EXTRA_RATE)
                        updateRateViews()
                        val newRate = selectedRate
                        rate = newRate

                        if (newRate != null) {
                            // The word "default" in a rate's title or description stands for the
                            // generic wording. For example, a title of "default" shows the
                            // PARKING_OPTION title, or mraclog_msg_32 if that text is missing.
                            val parkingRateLangMessage = screenLanguages?.find { it.name == "PARKING_OPTION" }
                            val backupParkingOptionMessage =
                                parkingRateLangMessage?.title ?: getString(R.string.mraclog_msg_32)
                            val backupParkingRateMessage =
                                parkingRateLangMessage?.description ?: getString(R.string.mraclog_msg_9)
                            val parkingOptionMessage =
                                if (newRate.title != "default") newRate.title else backupParkingOptionMessage
                            val parkingRateMessage =
                                if (newRate.description != "default") newRate.description else backupParkingRateMessage

                            binding.tvRateTitle.text = parkingOptionMessage.toString()
                            binding.tvRateDescription.text = parkingRateMessage.toString()

                            // The rate counts as buyable when its type is not "T" and a payment
                            // code is set; setButtonStyle receives the opposite flag.
                            val isEnabled = rate?.type != "T" && paymentType != ""
                            AppUtils.setButtonStyle(this, binding.btBuyZae, !isEnabled)
                        } else {
                            // A rate result without a rate shows a generic error that can only be
                            // closed with its button. It is stored in dialog so onPause can cancel
                            // it, and is shown only while the window has focus.
                            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_error)
                            val mensagemErro = getString(R.string.error)
                            val mensagemCodigo = getString(R.string.error_message_generic_3)

                            val errorDialog = CustomAlert(this)
                            errorDialog.setupTitleColor()
                            errorDialog.setupWidgetColor()
                            errorDialog.icon = drawable
                            errorDialog.title = mensagemErro
                            errorDialog.message = mensagemCodigo
                            errorDialog.setupOkButton()
                            errorDialog.setupPositiveButton()
                            errorDialog.cancelable = false
                            errorDialog.canceledOnTouchOutside = false
                            dialog = errorDialog
                            if (hasWindowFocus()) {
                                dialog?.show()
                            }
                        }
                    }
                }
            }
        }

        // The browser is opened from onDebitResponse with REQUEST_BROWSER; an OK result means the
        // payment page finished, so this screen closes.
        if (RESULT_OK == resultCode && IntentExtras.REQUEST_BROWSER == requestCode) {
            finish()
        }

        rate?.let { currentRate ->
            val code = currentRate.id!!
            // The button is ready only with a rate id and a payment code. For example, id "12"
            // with paymentType "" gives isReady false. The `!!` above throws if the held rate has
            // no id.
            if (code.isNotEmpty() && paymentType.isNotEmpty()) {
                isReady = true
            }
            AppUtils.setButtonStyle(this, binding.btBuyZae, !isReady)
        }

        // The camera moves only when the returned place has coordinates; otherwise the result
        // changes nothing.
        if (requestCode == autocompleteRequestCode && resultCode == RESULT_OK) {
            val latLng = Autocomplete.getPlaceFromIntent(data!!).latLng
            if (latLng != null) {
                val cameraPosition = CameraUpdateFactory.newLatLngZoom(latLng, sector?.mapZoom!!)
                mMap.moveCamera(cameraPosition)
            }
        }
    }

    /**
     * Checks that a payment code and a rate are chosen and flashes whichever rows are missing.
     * When both are set, it blocks touches and picks the request by paymentType: "C" with DEBIT
     * sends a debit, "D" sends a boleto, and anything else activates parking.
     */
    fun confirmarEstacionamento() {
        // A null rate and a rate with an empty id both count as missing.
        val isRateMissing = rate?.id.isNullOrEmpty()
        when {
            // When both are missing, both rows flash and nothing is sent.
            paymentType.isEmpty() && isRateMissing -> {
                AppUtils.animateBackground(this, binding.clTypeTicket)
                AppUtils.animateBackground(this, binding.clOptionRate)
            }

            else -> {
                when {
                    paymentType.isEmpty() -> {
                        // ArgbEvaluator makes the int animation blend colours, so the row fades
                        // from white to the error colour and back to white over 1.5 seconds.
                        ObjectAnimator.ofInt(
                            binding.clTypeTicket,
                            "backgroundColor",
                            Color.WHITE,
                            ContextCompat.getColor(this, R.color.error),
                            Color.WHITE
                        ).apply {
                            duration = 1500
                            setEvaluator(ArgbEvaluator())
                            repeatMode = ObjectAnimator.REVERSE
                            start()
                        }
                    }

                    isRateMissing -> {
                        ObjectAnimator.ofInt(
                            binding.clOptionRate,
                            "backgroundColor",
                            Color.WHITE,
                            ContextCompat.getColor(this, R.color.error),
                            Color.WHITE
                        ).apply {
                            duration = 1500
                            setEvaluator(ArgbEvaluator())
                            repeatMode = ObjectAnimator.REVERSE
                            start()
                        }
                    }

                    else -> {
                        // The window ignores touches until a callback clears the flag: showError,
                        // onDebitResponse, onBoletoResponse, showParkingOptions or
                        // onRateResponse. showActivation finishes the screen instead.
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        // The touch block set above covers every branch. Each failure path goes
                        // through showError, which lifts it.
                        when (paymentType) {
                            "C" -> {
                                // Only a debit card goes through the debit request; credit cards
                                // take activateParking like the other codes.
                                if (selectedTypePayment == TypePaymentEnum.DEBIT) {
                                    ViewUtils.setButtonEnabled(binding.btBuyZae, false)
                                    val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
                                    val itemPolyline = selectedPolyline?.tag as ItemPolyline
                                    // A non-empty user token takes priority over the access token. The
                                    // same rule is repeated in every request built on this screen.
                                    val user = if (appPreferenceHelper.getUserToken() == "") {
                                        appPreferenceHelper.getAccessToken()
                                    } else {
                                        appPreferenceHelper.getUserToken()
                                    }
                                    // The chosen rate's id becomes the rate token, or "" with no
                                    // rate; the `!!` throws if the rate has no id.
                                    val sectorCode = rate?.let { it.id!! } ?: ""
                                    val vehicleModel = vehicle?.getVehicleToken() ?: ""
                                    val usageCode = vehicle?.getUsage()?.getUsageToken()
                                    // An empty or missing usage token is sent as "".
                                    val vehicleType = if (!usageCode.isNullOrEmpty()) {
                                        vehicle?.getUsage()?.getUsageToken().toString()
                                    } else {
                                        ""
                                    }

                                    // The named arguments fix each field; the sector token comes
                                    // from the selected polyline's tag.
                                    debitRequest = DebitRequest(
                                        value = messageId.toString(),
                                        cardToken = paymentMethodCode,
                                        userToken = user,
                                        globalid = globalId,
                                        rateToken = sectorCode,
                                        latitude = location?.latitude?.toString() ?: "0.0",
                                        longitude = location?.longitude?.toString() ?: "0.0",
                                        vehicleToken = vehicleModel,
                                        usageToken = vehicleType,
                                        parkingType = requestAction.value,
                                        formPayment = paymentType,
                                        ticket = endDate.toString(),
                                        sectorToken = itemPolyline.sectorToken.toString(),
                                    )
                                    // The keyboard is hidden before the request so it does not
                                    // cover the result.
                                    currentFocus?.let { view ->
                                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                                    }
                                    // Without an active connected network, no request is sent and
                                    // a local error goes through showError, which restores touches
                                    // and the button.
                                    val cm =
                                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                                    val isConnected: Boolean = activeNetwork?.isConnected == true
                                    if (isConnected) {
                                        debitPresenter.requestDebit(debitRequest!!)
                                    } else {
                                        val errorMessage = ErrorMessage(message = Message(userTitle = getString(R.string.error), userMessage = getString(R.string.error_399)))
                                        showError(errorMessage)
                                    }
                                } else {
                                    activateParking()
                                }
                            }

                            "D" -> {
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )
                                ViewUtils.setButtonEnabled(binding.btBuyZae, false)
                                val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
                                val user = if (appPreferenceHelper.getUserToken() == "") {
                                    appPreferenceHelper.getAccessToken()
                                } else {
                                    appPreferenceHelper.getUserToken()
                                }
                                // The boleto request carries the chosen rate's id as its rate token.
                                // A null rate becomes the string "null".
                                val price = rate?.id.toString()

                                // The boleto request carries only the user token, the global id
                                // and the rate token.
                                val requestBody = BoletoRequest(
                                    userToken = user,
                                    globalId = globalId,
                                    rateToken = price
                                )

                                // Network absence and any exception from the presenter call both
                                // end in showError, so the touch block set earlier is always
                                // lifted on these paths.
                                try {
                                    if (TimerHelper.isNetworkConnected(this)) {
                                        boletoPresenter.requestBoleto(requestBody)
                                    } else {
                                        val message = TimerHelper.createErrorMessage(this)
                                        showError(message)
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    val message = TimerHelper.createEmptyMessage(this)
                                    showError(message)
                                }
                            }

                            else -> {
                                activateParking()
                            }
                        }
                        // The switch state is stored in a shared flag that scheduleParkingAlarm
                        // reads after activation.
                        MarkerIconFactory.alarmEnabled =
                            binding.swAlarm.isChecked
                    }
                }
            }
        }
    }

    /**
     * Builds an activation request from the selected sector, rate, vehicle and payment option and
     * sends it through parkingPresenter. Unlike the debit request, it uses the selected line's
     * first vertex as the location.
     */
    fun activateParking() {
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)
        val itemPolyline = selectedPolyline?.tag as ItemPolyline
        val vehicleModel = vehicle?.getVehicleToken() ?: ""
        // A missing line or point becomes the string "null" for both coordinates.
        val latitude = selectedPolyline?.points?.get(0)?.latitude.toString()
        val longitude = selectedPolyline?.points?.get(0)?.longitude.toString()
        // With no rate the token is ""; a rate with a null id gives the string "null".
        val sectorCode = rate?.let { it.id.toString() } ?: ""
        val user = if (appPreferenceHelper.getUserToken() == "") {
            appPreferenceHelper.getAccessToken()
        } else {
            appPreferenceHelper.getUserToken()
        }
        // Unlike the debit request, a missing usage token is sent as the string "null", not "".
        val vehicleType = vehicle?.getUsage()?.getUsageToken().toString()
        val paymentCode = selectedPaymentOption?.token.toString()

        // The arguments are positional, so their order must match ParkingOptionParams'
        // constructor.
        val appRequest = ParkingOptionParams(
            user,
            globalId,
            sectorCode,
            vehicleModel,
            latitude,
            longitude,
            requestAction.value,
            vehicleType,
            paymentCode,
            itemPolyline.sectorToken.toString()
        )

        parkingRequest = appRequest

        // This follows the same network and exception handling as the boleto path, so every
        // failure reaches showError and lifts the touch block.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                parkingRequest?.let {
                    parkingPresenter.requestCardDetails(it)
                }
            } else {
                val message = TimerHelper.createErrorMessage(this)
                showError(message)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val message = TimerHelper.createEmptyMessage(this)
            showError(message)
        }
    }

    /**
     * If the alarm switch was on, any alarm from a renewal is cancelled first and a new one is
     * scheduled; otherwise the plate's alarm is cancelled and the record saved.
     */
    fun scheduleParkingAlarm(parkingAlarm: ParkingAlarm, vehicle: Vehicle?) {
        if (MarkerIconFactory.alarmEnabled) {
            if (MarkerIconFactory.isRenewal) {
                MarkerIconFactory.cancelAlarm(this, parkingAlarm.plate)
                MarkerIconFactory.isRenewal = false
            }

            // vehicle must be non-null here. When showActivation passes null, the `!!` throws and
            // showActivation's catch still finishes the screen.
            val unit = AlarmConfirmHandler(this, 11)
            MarkerIconFactory.scheduleAlarm(this, vehicle!!, parkingAlarm.minutes, unit)
        } else {
            // Turning the alarm off also clears the renewal flag so a later activation does not
            // cancel again.
            MarkerIconFactory.cancelAlarm(this, parkingAlarm.plate)
            MarkerIconFactory.isRenewal = false
            MarkerIconFactory.saveAlarm(parkingAlarm)
        }
    }

    /**
     * The view argument only chooses which arrow rotates; both branches animate clExpandable.
     */
    fun toggleOptions(view: AppCompatImageButton, isOpen: Boolean) {
        if (isOpen) {
            rotate_Clockwise(view)
            binding.clExpandable.startAnimation(animationOpen)
        } else {
            rotate_AntiClockwise(view)
            binding.clExpandable.startAnimation(animationClose)
        }
    }

    /**
     * The base price is written first. CARD then adds the discount and original labels, CREDIT
     * swaps in priceCZAD and hides the discount row, and other methods keep the base price.
     */
    fun updateRateViews() {
        binding.tvRatePrice.text = selectedRate?.price
        when (paymentMethod) {
            PaymentMethodsEnum.CARD -> {
                binding.tvPriceDiscount.text = selectedRate?.discountLabel
                binding.tvPriceOriginal.text = selectedRate?.totalLabel
                // A null tachado leaves the original price's paint flags as they were.
                selectedRate?.tachado?.let {
                    if (it) {
                        // OR sets the strike-through bit and AND with its inverse clears only that
                        // bit, so other paint flags are kept.
                        binding.tvPriceOriginal.paintFlags =
                            binding.tvPriceOriginal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.tvPriceOriginal.paintFlags =
                            binding.tvPriceOriginal.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                binding.clDiscount.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CREDIT -> {
                binding.tvRatePrice.text = selectedRate?.priceCZAD
                binding.clDiscount.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Restores the placeholder title, description, empty price and warning icon, using the
     * PARKING_OPTION texts or the string resources when they are missing.
     */
    fun resetRateViews() {
        val parkingOptionLangMessage = screenLanguages?.find { it.name == "PARKING_OPTION" }
        val defaultParkingOptionMessage = parkingOptionLangMessage?.title ?: getString(R.string.mraclog_msg_32)
        val defaultParkingRateMessage = parkingOptionLangMessage?.description ?: getString(R.string.mraclog_msg_9)

        binding.tvRateTitle.text = defaultParkingOptionMessage.toString()
        binding.tvRateDescription.text = defaultParkingRateMessage.toString()
        binding.tvRatePrice.text = ""

        binding.ivRateStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_warning))
    }

    /**
     * Writes the localised labels under the keys "credit" and "debit"; lookups by
     * TypePaymentEnum.value find a label only when the value is one of these.
     */
    fun loadPaymentTypeLabels() {
        paymentTypeLabels["credit"] = getString(R.string.credit)
        paymentTypeLabels["debit"] = getString(R.string.debit)
    }

    /**
     * Updates the payment row for the given method. wallet info starts hidden so only
     * WALLET_RENVAVEX shows it. DEFAULT and CARD return before the final line: CARD sets the
     * icon's visibility itself, and DEFAULT leaves it unchanged.
     */
    fun showPaymentMethod(updatedTarget: PaymentMethodsEnum) {
        binding.ivWalletInfo.visibility = View.GONE
        when (updatedTarget) {
            PaymentMethodsEnum.DEFAULT -> {
                val parkingPaymentMethods =
                    screenLanguages?.find { it.name == "PAYMENT_OPTION" }

                val method = parkingPaymentMethods?.title ?: getString(R.string.label_payment_method)
                binding.tvPaymentTitle.text = method.toString()

                val message = parkingPaymentMethods?.description ?: getString(R.string.bonus)
                binding.tvPaymentDescription.text = message.toString()
                return
            }

            PaymentMethodsEnum.CREDIT -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_wallet_purple)
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(R.string.available_credit)
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18.0F
            }

            PaymentMethodsEnum.CARD -> {
                // For a DEBIT selection, the suffix is " - " plus the debit label, and the card
                // number is placed before it in cardLabel.
                paymentTypeSuffix = " - " + paymentTypeLabels[selectedTypePayment.value]
                cardLabel = creditCard?.number + paymentTypeSuffix

                binding.tvPaymentTitle.text = getString(R.string.credit_card)
                binding.tvPaymentDescription.text = cardLabel

                // This throws if the card has no image URL. An empty URL hides the icon
                // instead.
                val cardImage = creditCard?.image!!
                // Picasso loads the image asynchronously into the icon view.
                if (cardImage.isNotEmpty()) {
                    creditCard?.image?.let { imageUrl ->
                        Picasso.get().load(imageUrl).into(binding.ivOptionPay)
                    }
                    binding.ivOptionPay.visibility = View.VISIBLE
                } else {
                    binding.ivOptionPay.visibility = View.GONE
                }
                return
            }

            PaymentMethodsEnum.BILLET -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_barcode_purple)
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(R.string.bill)
                binding.tvPaymentDescription.text = ""
            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_wallet)
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(R.string.mobc_wallet_user)
                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener(BuyRateClickListener(this, 2))
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18.0F
            }

            else -> {
                // Any method not handled above, including BONUS, shows the tinted parking icon and
                // the bonus code.
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_parking_payment)
                drawable?.setTint(ContextCompat.getColor(this, R.color.purple))
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(R.string.default_payment_method)
                binding.tvPaymentDescription.text = bonusText
            }
        }

        // Shows the icon for CREDIT, BILLET, WALLET_RENVAVEX and the bonus case.
        binding.ivOptionPay.visibility = View.VISIBLE
    }

    /**
     * Undoes the in-flight state set when a request starts: it re-enables the buy button, lifts
     * the touch block and restores the button text.
     */
    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The dialog is stored even when it is not shown, so onPause can still cancel it.
        dialog = AppUtils.createOkDialogDefault(this, error)

        if (hasWindowFocus()) {
            dialog?.show()
        }

        binding.btBuyZae.text = getString(R.string.pay_rate)
    }

    override fun showLoading(isVisible: Boolean) {
        binding.layoutLoading.container.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * Saves the returned user and vehicles, finds the stored vehicle with this plate, schedules or
     * cancels its alarm, then closes the screen and resets shared state. If anything throws, it
     * still closes and resets.
     */
    override fun showActivation(response: ActivateParkingResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        response.response?.vehicles?.let {
            appPreferenceHelper.saveVehicles(it)
        }

        try {
            val size = appPreferenceHelper.getVehicles().size
            var parkedVehicle: Vehicle? = null

            // getVehicles is read on each pass; when several vehicles share the plate, the last
            // match wins, and with none parkedVehicle stays null.
            for (index in 0 until size) {
                if (appPreferenceHelper.getVehicles()[index].licensePlate == vehicle?.licensePlate) {
                    parkedVehicle = appPreferenceHelper.getVehicles()[index]
                }
            }

            // Alarm records are keyed by plate; without a stored record a new one is built for the
            // plate, and with no plate there is none and no alarm work happens.
            var parkingInfo = appPreferenceHelper.getAlarmMap()[vehicle?.licensePlate]
            if (parkingInfo == null) {
                parkingInfo = vehicle?.licensePlate?.let { ParkingAlarm(it, 0, 30) }
            }

            // The shared alarm helper gets the preference store before scheduleParkingAlarm uses
            // it.
            MarkerIconFactory.appPreferenceHelper = appPreferenceHelper

            if (parkingInfo != null) {
                scheduleParkingAlarm(parkingInfo, parkedVehicle)
            }

            // finish only schedules the activity's destruction, so clearStaticState still runs
            // right after.
            finish()
            clearStaticState()
        } catch (e: Exception) {
            finish()
            clearStaticState()
        }
    }

    /**
     * While loading, the spinner shows and the button text is blank; afterwards the spinner hides
     * and the pay text returns.
     */
    override fun setButtonLoading(isLoading: Boolean) {
        val idText = if (isLoading) {
            binding.pbLoading.visibility = View.VISIBLE
            ""
        } else {
            binding.pbLoading.visibility = View.GONE
            getString(R.string.pay_rate)
        }

        binding.btBuyZae.text = idText
    }

    /**
     * Lifts the touch block, resets shared state and opens the payment URL in the browser screen.
     * An OK result from that screen finishes this one in onActivityResult.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        clearStaticState()
        // The `!!` throws when the response has no body.
        val paymentTicket = response.response!!

        val boletourl = paymentTicket.url
        val bundle = Bundle()
        bundle.putString("url", boletourl)
        bundle.putString("title", getString(R.string.pay_rate))
        startActivityForResultWithExtras(BrowserActivity::class.java, IntentExtras.REQUEST_BROWSER, bundle)
    }

    /**
     * Saves any inbox messages and the boleto, empties the history view model's live data, then
     * opens the barcode screen.
     */
    override fun onBoletoResponse(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        response.response?.inboxMessages?.let {
            appPreferenceHelper.saveInboxMessages(it)
        }

        // ViewModelProvider(this) scopes the view model to this activity.
        val boletoObserver =
            ViewModelProvider(this)[BarcodeViewModel::class.java]
        boletoObserver.liveData.value = ""
        appPreferenceHelper.saveBoleto(response)
        startActivitySafely(BarcodeActivity::class.java)
    }

    /**
     * An expired session triggers a new session request for the device.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.requestSession(appPreferenceHelper.getIMEI())
    }

    override fun onUnknownError(error: ErrorMessage) {

    }

    override fun onOpenRateResponse(response: OpenRateResponse) {
    }

    /**
     * A vehicle with a park message gets a dialog with the HTML message, which cannot be closed by
     * touching outside or by back; without one, the purchase starts at once.
     */
    override fun onSessionValid() {
        if (vehicle?.getParkMessage()?.hasMessage == true) {
            val title = vehicle?.getParkMessage()?.title
            val messageHtml = vehicle?.getParkMessage()?.message
            val positiveButton = getString(R.string.see)
            val negativeButton = getString(R.string.cancel)
            val negativeFunction = DismissAction(21)
            val positiveFunction = ParkMessageAction(this, 25)

            val customizeToast = CustomAlert(this)
            customizeToast.setupTitleColor()
            customizeToast.setupWidgetColor()
            customizeToast.title = title
            customizeToast.message = Html.fromHtml(messageHtml)
            customizeToast.positiveText = positiveButton
            customizeToast.negativeText = negativeButton
            customizeToast.setupPositiveButton()
            customizeToast.setupNegativeButton()
            customizeToast.positiveCallback = positiveFunction
            customizeToast.negativeCallback = negativeFunction
            customizeToast.cancelable = false
            customizeToast.canceledOnTouchOutside = false
            dialog = customizeToast
            customizeToast.show()
        } else {
            // With no message to show, the purchase goes straight to validation and dispatch.
            confirmarEstacionamento()
        }
    }

    /**
     * Makes the rate the current one and shows it. It then stores the rate's payment options,
     * auto-selects the default option and any default rates inside it, refreshes the payment list,
     * and opens the payment step.
     */
    override fun onRateSelected(position: Int, zaeRate: Rate) {
        rate = zaeRate
        binding.tvRateTitle.text = zaeRate.title
        binding.tvRateDescription.text = zaeRate.description
        binding.tvRatePrice.text = zaeRate.price
        binding.tvRatePrice.visibility = View.VISIBLE
        binding.ivRateStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_battery_full))
        binding.ivRateStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))

        // A rate with no payment options leaves the stored options and selectedPaymentOption as
        // they were.
        zaeRate.paymentOptions?.let { paymentOptions ->
            appPreferenceHelper.savePayOptions(paymentOptions)
            val option = paymentOptions.find { it.defaultOption == true }
            selectedPaymentOption = option
            if (option != null) {
                onPaymentOptionSelected(defaultPosition, option)

                // Each nested default rate re-enters this method, which overwrites rate and the
                // rate views. With two groups that each have a default, the second group's default
                // ends as the current rate.
                option.ratesOption?.forEach { ratesOption ->
                    ratesOption.rates?.find { it.defaultRate == true }?.let { defaultRate ->
                        onRateSelected(defaultPosition, defaultRate)
                    }
                }
            }
        }

        // The list is refilled from storage even when this rate had no options, so it then shows
        // whatever was last saved.
        val paymentOptions = appPreferenceHelper.getPayOptions()

        if (paymentOptions != null) {
            parkingOptionAdapter.items.clear()
            parkingOptionAdapter.items.addAll(paymentOptions)
            parkingOptionAdapter.notifyDataSetChanged()
        }

        binding.clTypeTicket.visibility = View.VISIBLE

        toggleOptions(binding.tvArrowDown, true)

        binding.clSectorInfo.visibility = View.GONE
    }

    /**
     * Lifts the touch block, then runs the same default-option and default-rate selection as
     * onRateSelected on the options in the response.
     */
    override fun showParkingOptions(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        response.response?.paymentOption?.let { payments ->
            appPreferenceHelper.savePayOptions(payments)

            val option = payments.find { it.defaultOption == true }
            selectedPaymentOption = option
            if (option != null) {
                onPaymentOptionSelected(defaultPosition, option)

                option.ratesOption?.forEach { ratesOption ->
                    ratesOption.rates?.find { it.defaultRate == true }?.let { defaultRate ->
                        onRateSelected(defaultPosition, defaultRate)
                    }
                }
            }
        }

        // As in onRateSelected, the list always shows the stored options, which a response without
        // options leaves unchanged.
        appPreferenceHelper.getPayOptions()?.let { paymentOptions ->
            parkingOptionAdapter.items.clear()
            parkingOptionAdapter.items.addAll(paymentOptions)
            parkingOptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Lifts the touch block, saves any returned rates, and refills the rate list from storage. A
     * response without rates shows the previously stored list.
     */
    override fun onRateResponse(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)

        response.response?.rates?.let { rates ->
            appPreferenceHelper.saveRates(rates)
        }

        appPreferenceHelper.getRates()
        val rates = appPreferenceHelper.getRates()
        rates?.zaeRates?.let { rateList ->
            rateOptionAdapter.items.clear()
            rateOptionAdapter.items.addAll(rateList)
            rateOptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Card options build parallel lists of labels and types from cardsAccepted. An automatic
     * selection configures the card directly; a tap opens a credit/debit choice dialog. Non-card
     * options are applied at once with paymentType "A".
     */
    override fun onPaymentOptionSelected(position: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption

        if (paymentOption.isCard == true) {
            val mPaymentsOptionsString = ArrayList<String>()

            val mPaymentsOptionsIDArrayList = ArrayList<TypePaymentEnum>()

            // Matching ignores case on the option side. For example, ["CREDIT", "Debit"] gives the
            // types [CREDIT, DEBIT] with their labels, and unknown strings are skipped.
            paymentOption.cardsAccepted?.forEach { optionValue ->
                if (optionValue.lowercase(Locale.ROOT) == "credit".lowercase(Locale.ROOT)) {
                    mPaymentsOptionsString.add(getString(R.string.credit))
                    mPaymentsOptionsIDArrayList.add(TypePaymentEnum.CREDIT)
                }
                if (optionValue.lowercase(Locale.ROOT) == "debit".lowercase(Locale.ROOT)) {
                    mPaymentsOptionsString.add(getString(R.string.debit))
                    mPaymentsOptionsIDArrayList.add(TypePaymentEnum.DEBIT)
                }
            }

            // With no recognised type the current type is kept.
            typePayment = mPaymentsOptionsIDArrayList.firstOrNull() ?: typePayment

            if (defaultPosition == position) {
                // isLastUseCreditCard selects index 1. That index is the debit entry only when credit
                // is listed first and both types are present; with a single type, index 0 is used.
                val ativateDefaultSwitchPosition = if (paymentOption.isLastUseCreditCard == true && mPaymentsOptionsIDArrayList.size > 1) 1 else 0

                // A missing index keeps the previous typePayment and selectedTypePayment instead
                // of failing.
                typePayment =
                    mPaymentsOptionsIDArrayList.getOrNull(ativateDefaultSwitchPosition) ?: typePayment
                selectedTypePayment = mPaymentsOptionsIDArrayList.getOrNull(ativateDefaultSwitchPosition) ?: selectedTypePayment
                // An automatic card selection counts as a card payment, and its token is sent
                // later as cardToken.
                paymentType = "C"
                paymentMethodCode = paymentOption.token ?: ""
                // An enum value without a label shows "null" after the dash.
                binding.tvPaymentTitle.text = paymentOption.title + " - " + paymentTypeLabels[typePayment.value]

                selectedPaymentOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description
                paymentOption.icon?.let { imageUrl ->
                    Picasso.get().load(imageUrl).into(
                        binding.ivOptionPay
                    )
                }

                // The toggle group is emptied before it is rebuilt, so repeated selections do not
                // duplicate buttons. setSelectionRequired keeps one button checked once a choice
                // is made.
                paymentOption.ratesOption?.let { rates ->
                    binding.tgRates.removeAllViews()
                    binding.tgRates.setSelectionRequired(true)
                    var rateIndex = 0
                    for (ratesOption in rates) {
                        val dynamicButton = layoutInflater.inflate(
                            R.layout.material_button_toggled_group_buttons,
                            binding.tgRates,
                            false
                        ) as MaterialButton
                        // Button ids are 0, 1, 2 and so on in the order of the rate groups, so a
                        // checked id is the group's index.
                        dynamicButton.id = rateIndex
                        dynamicButton.text = ratesOption.title
                        binding.tgRates.addView(dynamicButton)
                        rateIndex++
                    }
                }
            } else {
                val alertDialog =
                    MaterialAlertDialogBuilder(this, R.style.AlertDialogCustom)
                alertDialog.setTitle(getString(R.string.label_payment_method))
                alertDialog.setNegativeButton(getString(R.string.cancel), null)
                alertDialog.setPositiveButton(getString(R.string.see), PaymentOptionDialogListener(position, this, paymentOption, 1))
                // -1 starts the dialog with no item checked. The listener gets the type list so a
                // checked index maps to its TypePaymentEnum.
                alertDialog.setSingleChoiceItems(
                    mPaymentsOptionsString.toTypedArray<CharSequence>(),
                    -1,
                    PaymentTypeChoiceListener(this, mPaymentsOptionsIDArrayList)
                )
                alertDialog.show()
            }
        } else {
            // Non-card options skip the credit/debit step entirely.
            binding.tvPaymentTitle.text = paymentOption.title
            applyPaymentOption(position, paymentOption)
            // Every non-card option uses code "A", so confirmarEstacionamento sends it through
            // activateParking.
            paymentType = "A"
            toggleOptions(binding.tvArrowDown, true)
            toggleOptions(binding.ivSelectOption, true)
        }
    }

    /**
     * Shows the option's description and icon, hides the expandable section, and reveals the buy
     * button with the alarm switch.
     */
    fun applyPaymentOption(position: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        binding.tvPaymentDescription.text = paymentOption.description

        paymentOption.icon?.let { imageUrl ->
            val imageLoader = Picasso.get()
            imageLoader.load(imageUrl).into(
                binding.ivOptionPay
            )
        }

        binding.clExpandable.visibility = View.GONE
        setBuyButtonVisible(true)
    }

    /**
     * Touches stay blocked and the buy button stays disabled until onRateResponse or showError runs.
     */
    fun loadRates(sectorCode: String) {
        // The request sends the user token, global id, sector code and vehicle token. No network
        // and any exception both end in showError, which lifts the block.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(binding.btBuyZae, false)
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        val user = if (appPreferenceHelper.getUserToken() == "") {
            appPreferenceHelper.getAccessToken()
        } else {
            appPreferenceHelper.getUserToken()
        }
        val vehicleModel = vehicle?.getVehicleToken() ?: ""
        val request = SectorParams(user, globalId, sectorCode, vehicleModel)

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                ratePresenter.loadRates(request)
            } else {
                val message = TimerHelper.createErrorMessage(this)
                showError(message)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val message = TimerHelper.createEmptyMessage(this)
            showError(message)
        }
    }

    /**
     * The alarm switch is shown and hidden together with the buy button.
     */
    fun setBuyButtonVisible(isEnable: Boolean) {
        binding.btBuyZae.visibility = if (isEnable) View.VISIBLE else View.GONE
        binding.swAlarm.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * Turns the view from 180 degrees back to 0 over rotationDuration; rotate_AntiClockwise does
     * the reverse.
     */
    fun rotate_Clockwise(@Nullable v: View?) {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(v, "rotation", 180f, 0f)
        animator.duration = rotationDuration
        animator.start()
    }

    fun rotate_AntiClockwise(@Nullable v: View?) {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(v, "rotation", 0f, 180f)
        animator.duration = rotationDuration
        animator.start()
    }

    override fun onBackPressed() {
        // Shared state is cleared before leaving so the next launch does not start with this
        // selection.
        clearStaticState()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The labels are refreshed on each resume, so card titles built later use current strings.
        loadPaymentTypeLabels()
    }

}
