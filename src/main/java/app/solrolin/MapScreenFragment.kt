package app.solrolin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.adapters.TicketVehiclePagerAdapter
import app.compat.MarkerIconFactory
import app.dialog.ErrorDialogListener
import app.dialog.TaskRunnable
import app.parking.AnalyticsParamsHelper
import app.directions.DirectionApi
import app.di.AppModule
import app.fingerprint.RequestPresenter
import app.maps.BitmapDescriptors
import app.model.VehicleType
import app.model.request.TicketRequest2
import app.model.request.TicketsApi
import app.observers.RateView
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.presenter.BrowserView
import app.presenter.ReleaseBikePresenter
import app.request3.RouteParams
import app.session2.AppSession
import app.types.ActionType
import app.ui.binding.MapScreenBinding
import app.ui.callbacks.BaseFragment
import app.ui.callbacks.ButtonCallback
import app.vehicle.register.VehicleTabsFragment
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.BikeStationActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.utils.enuns.ParkingType
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.kml.KmlLayer
import dialogs.ErrorDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import modules.ActivityModule
import network.RetrofitBuilder
import preferences.AppPreferenceHelper
import states.TicketState
import station.request.StationApi
import station.request.StationParams
import util.StringUtils

/**
 * The home map of the Park and Bike tabs, told apart by the vehicle type in its arguments. The Park
 * tab shows the parking zones and the user's vehicles' cards (activate, renew, stop, register); the
 * Bike tab shows stations, bikes and the active tickets' cards (unlock, finish, buy a pass). The
 * card buttons end in [handleVehicleAction]. MainActivity hands it the activity results meant for
 * the map.
 */
class MapScreenFragment : BaseFragment(), ButtonCallback, OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnMapClickListener, RateView, BrowserView {

    /** The tab's vehicle type from the arguments; null when none was given. */
    val vehicleType: VehicleType?
        get() = arguments?.getParcelable(IntentExtras.EXTRA_VEHICLE)

    /** The tab's vehicle type, CAR when the arguments name none. */
    val vehicleTypeMode: VehicleType
        get() = vehicleType ?: VehicleType.CAR

    var binding: MapScreenBinding? = null
    lateinit var preferenceHelper: AppPreferenceHelper
    lateinit var pagerAdapter: TicketVehiclePagerAdapter
    lateinit var presenterReleaseBike: ReleaseBikePresenter
    /** The info request that refreshes the user's vehicles, tickets and map data. */
    lateinit var vehiclePresenter: RequestPresenter
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    private lateinit var locationClient: FusedLocationProviderClient
    private val locationCallback = MapLocationCallback(this)
    private val disposables = CompositeDisposable()

    var googleMap: GoogleMap? = null
    var userLatLng: LatLng? = null
    var mapCenter: LatLng? = null
    var zoomLevel = 15f
    /** Set by the first camera move or map click; until then each location result centres the map. */
    var mapReady = false
    /** One-shot: the next location result centres the map on the user. */
    var centerOnConfig = false
    var lastLocation: Location? = null
    var lastKnownLocation: Location? = null
    var currentPolyline: Polyline? = null
    var heatMapOverlay: TileOverlay? = null
    private var kmlLayer: KmlLayer? = null

    var selectedVehicle: Vehicle? = null
    var selectedTicket: Ticket? = null
    /** The vehicle of the last release dialog; the finish dialog acts on it. */
    var pendingVehicle: Vehicle? = null
    var selectedPosition = 0
    var selectedStation: BikeStation? = null
    var previousStation: BikeStation? = null
    var currentStation: BikeStation? = null
    var globalId = ""
    var screenLanguagesList: ArrayList<ScreenLanguages>? = null

    /** Station markers in the order of the stored station list. */
    val markers = ArrayList<Marker>()
    val bikeMarkers = ArrayList<Marker>()
    val posMarkers = ArrayList<Marker>()
    val stationMarkers = ArrayList<Marker>()
    val kmlMarkers = ArrayList<Marker>()
    private var messageDialog: AlertDialog? = null
    val agenteMarkers = ArrayList<Marker>()
    val parquimetroMarkers = ArrayList<Marker>()
    /** Which station value the selected and previous station markers show: ikclock (id), ikplace or ikroad. */
    var fabIconRes = R.drawable.ikclock

    /** Request code of the screens the map opens (stations, bike choice, QR code); RESULT_OK reloads the map data. */
    val locationRequestCode = 186

    /** The activity hosting the tabs. */
    val main: MainActivity
        get() = requireActivity() as MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissionCallback = PermissionResultCallback(0, this)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissionCallback.onActivityResult(it)
        }
        val enableCallback = PermissionResultCallback(2, this)
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            enableCallback.onActivityResult(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MapScreenBinding.inflate(inflater, container)
        preferenceHelper = AppPreferenceHelper(requireContext())
        screenLanguagesList = preferenceHelper.getScreenLanguages()
        presenterReleaseBike = ReleaseBikePresenter()
        presenterReleaseBike.attachView(this)
        presenterReleaseBike.attachContext(requireContext())
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(requireContext(), false)
        vehiclePresenter = appModule.withDefaults().provideInfoInteractor()
        vehiclePresenter.attachView(this)
        vehiclePresenter.context = requireContext()
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.routeButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.trajectoryButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.stationsButton.setOnClickListener(ButtonClickListener(this, 2))
        binding.creditsButton.setOnClickListener(ButtonClickListener(this, 3))
        binding.locationButton.setOnClickListener(ButtonClickListener(this, 4))
        val bikeTab = vehicleTypeMode == VehicleType.BIKE
        binding.stationsButton.visibility = if (bikeTab) View.VISIBLE else View.GONE
        binding.routeButton.visibility = if (bikeTab) View.VISIBLE else View.GONE
        binding.trajectoryButton.visibility = if (bikeTab) View.VISIBLE else View.GONE
        binding.stationPager.visibility = View.GONE

        pagerAdapter = MapFragmentProvider(1, this).invoke() as TicketVehiclePagerAdapter
        setupPager()
        (MapFragmentProvider(0, this).invoke() as SupportMapFragment).getMapAsync(this)

        // The activity's state changes (vehicles, tickets bought or returned) rebuild the cards.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            .liveData.observe(viewLifecycleOwner, VehicleTicketObserver(0, this))
        refreshVehicles()
    }

    override fun onResume() {
        super.onResume()
        // A purchase screen that just closed may have saved a vehicle's new parking.
        setupPager()
        startLocation()
        if (googleMap != null) requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        locationClient.removeLocationUpdates(locationCallback)
    }

    override fun onDestroyView() {
        disposables.clear()
        googleMap = null
        binding = null
        super.onDestroyView()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setOnCameraIdleListener(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraMoveCanceledListener(this)
        map.setOnMapClickListener(this)
        map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        if (hasLocationPermission()) enableMyLocation()
        requestLocationUpdates()
        loadMapData()
    }

    override fun onCameraIdle() {
        googleMap?.let { mapCenter = it.cameraPosition.target }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only a move made by the user's gesture stops the automatic centring.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) mapReady = true
    }

    override fun onCameraMoveCanceled() {
        if (!mapReady) mapReady = true
        googleMap?.let { zoomLevel = it.cameraPosition.zoom }
    }

    override fun onMapClick(latLng: LatLng) {
        if (!mapReady) {
            mapReady = true
            googleMap?.let { zoomLevel = it.cameraPosition.zoom }
        }
    }

    /** Redraws the map layers from the stored data: zones on the Park tab, stations and points on the Bike tab. */
    fun loadMapData() {
        if (googleMap == null) return
        if (vehicleTypeMode == VehicleType.BIKE) {
            plotStations()
            loadStations()
            for (type in 1..6) PlotMarkerTask(type, this).run()
        }
        PlotMarkerTask(7, this).run()
    }

    /** Loads the zone layer of the tab (parking sectors or bike area) from the stored KML. */
    fun loadKmlLayer(type: VehicleType) {
        val map = googleMap ?: return
        val kml = if (type == VehicleType.BIKE) preferenceHelper.getKmlBike() else preferenceHelper.getKmlParking()
        val content = kml?.kml
        if (content.isNullOrEmpty()) return
        kmlLayer?.removeLayerFromMap()
        kmlLayer = KmlLayer(map, content.byteInputStream(), requireContext()).also { it.addLayerToMap() }
        // The layer's marker manager takes over the map's marker clicks in a task it posts: the
        // stations' listener is set back after it.
        Handler(Looper.getMainLooper()).post { googleMap?.setOnMarkerClickListener { marker -> onMarkerClick(marker) } }
    }

    private fun plotStations() {
        val map = googleMap ?: return
        val stations = preferenceHelper.getStations().response?.stations ?: return
        for (marker in markers) marker.remove()
        markers.clear()
        for (station in stations) {
            val latitude = station.latitude ?: continue
            val longitude = station.longitude ?: continue
            val bitmap = MarkerIconFactory.drawStationMarker(requireActivity(), station, station.id.toString(), false)
            val options = MarkerOptions().position(LatLng(latitude, longitude))
            if (bitmap != null) options.icon(BitmapDescriptors.createBitmapIcon(bitmap))
            map.addMarker(options)?.let { marker ->
                marker.tag = station
                markers.add(marker)
            }
        }
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        val station = marker.tag as? BikeStation ?: return false
        previousStation = currentStation
        currentStation = station
        selectedStation = station
        PlotMarkerTask(0, this).run()
        // The tapped station's card comes from the server's station details.
        sendStationRequest(station.id.toString())
        return false
    }

    /** Builds the cards of the tab: the user's vehicles on the Park tab, tickets and bikes in use on the Bike tab. */
    fun setupPager() {
        val binding = binding ?: return
        val items = ArrayList<Any>()
        if (vehicleTypeMode == VehicleType.BIKE) {
            preferenceHelper.getTickets()?.let { items.addAll(it) }
            items.addAll(preferenceHelper.getVehicles().filter { TicketVehiclePagerAdapter.isBike(it) })
        } else {
            items.addAll(preferenceHelper.getVehicles().filter { !TicketVehiclePagerAdapter.isBike(it) })
        }
        pagerAdapter.items = items
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        if (selectedPosition < items.size) binding.viewPager.currentItem = selectedPosition
    }

    /** Asks the server for the user's vehicles, tickets and map data; the answer is saved and redrawn. */
    fun refreshVehicles() {
        vehiclePresenter.requestInfo(AppSession(userToken = preferenceHelper.getUserToken()))
    }

    /** Shows or hides the loading indicator, from any thread. */
    fun setLoading(loading: Boolean) {
        activity?.runOnUiThread(UiTaskRunnable(this, loading, 0))
    }

    /**
     * Runs what a card button asks for. [item] is the card's Vehicle, Ticket or BikeStation.
     */
    fun handleVehicleAction(item: Any, action: ActionType) {
        when (action) {
            // Stopping is offered on the ZAE purchase screen of the running usage (its stop-parking
            // item), so it takes the renewal path.
            ActionType.ATIVAR, ActionType.RENOVAR, ActionType.DESATIVAR -> chooseParkingType(item as Vehicle, action)
            ActionType.CADASTRAR -> addFragment(VehicleTabsFragment(), "TabVehicleFragment", 1)
            ActionType.BUY_PASS, ActionType.SINGLE_PASS -> {
                val bundle = Bundle()
                userLatLng?.let { bundle.putParcelable(IntentExtras.LOCATION, it) }
                startImplicitActivityForResult(ConfirmBuyActivity::class.java, IntentExtras.CONFIRM_BUY_REQUEST, bundle)
            }
            ActionType.UNLOCK, ActionType.UNLOCK_OUTSIDE -> {
                val bundle = Bundle()
                if (item is Ticket) {
                    selectedTicket = item
                    bundle.putString(IntentExtras.TICKET_ID, item.ticketId?.toString())
                    bundle.putBoolean(IntentExtras.IS_AVULSO, false)
                } else {
                    selectedVehicle = item as Vehicle
                    bundle.putBoolean(IntentExtras.IS_AVULSO, true)
                }
                startImplicitActivityForResult(QrCodeActivity::class.java, locationRequestCode, bundle)
            }
            ActionType.UNLOCK_BLUETOOTH -> {
                // The Bluetooth permission (API 31+) or the adapter is asked for first; the answer
                // comes back in PermissionResultCallback.
                val vehicleRef = Ref.ObjectRef<Any>()
                vehicleRef.element = item
                val dialog = ErrorDialog(requireContext())
                dialog.title = getString(R.string.bike_open_title)
                dialog.message = getString(R.string.bike_open_description)
                dialog.positiveText = getString(R.string.press_l_accept)
                dialog.negativeText = getString(R.string.press_cancel)
                dialog.positiveCallback = ErrorDialogListener(0, this, vehicleRef)
                dialog.show()
            }
            ActionType.FINISH -> {
                pendingVehicle = item as Vehicle
                finishJourney(item, false)
            }
            ActionType.LIST_STATION_BIKE -> {
                selectedStation = item as BikeStation
                startActivityForResultWithAnim(BikeStationActivity::class.java, locationRequestCode)
            }
            ActionType.RETIRAR_STATION_BIKE, ActionType.RESERVAR_STATION_BIKE -> {
                selectedStation = item as BikeStation
                val bundle = Bundle()
                val state = if (action == ActionType.RESERVAR_STATION_BIKE) TicketState.RESERVED else TicketState.AVAILABLE
                bundle.putParcelable("RESERVAR_RETIRAR_STATION_BIKE", state)
                // With no ticket card picked yet, the user's first pass is used.
                (selectedTicket ?: preferenceHelper.getTickets()?.firstOrNull())?.let { bundle.putParcelable("EXTRA_TICKET_TOKEN", it) }
                startImplicitActivityForResult(ChooseBikeActivity::class.java, locationRequestCode, bundle)
            }
        }
    }

    /** Offers the parking types of an activation or renewal; the choice opens the ZAE purchase screen. */
    private fun chooseParkingType(vehicle: Vehicle, action: ActionType) {
        selectedVehicle = vehicle
        val parkingTypes = ArrayList(ParkingType.values().toList())
        val positionOption = Ref.IntRef()
        positionOption.element = -1
        val cardType = Ref.IntRef()
        cardType.element = if (action == ActionType.ATIVAR) 0 else 1
        val bundle = Bundle()
        bundle.putParcelable(IntentExtras.EXTRA_VEHICLE, vehicle)
        // The vehicle parks where the user stands: the activation is sent with this position.
        userLatLng?.let {
            bundle.putParcelable(IntentExtras.EXTRA_ORIGIN, it)
            bundle.putParcelable(IntentExtras.EXTRA_DESTINATION, it)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.checkVehicle)
            .setSingleChoiceItems(parkingTypes.map { it.name }.toTypedArray(), -1) { _, which ->
                positionOption.element = which
            }
            .setPositiveButton(R.string.press_l_accept, ZaeOptionClickListener(positionOption, bundle, cardType, parkingTypes, this))
            .setNegativeButton(R.string.press_cancel, null)
            .show()
    }

    private fun showActionDialog(title: String, message: String, listener: ActionDialogClickListener) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.press_l_accept, listener)
            .setNegativeButton(R.string.press_cancel, ActionDialogClickListener(this, 1))
            .show()
    }

    /**
     * Asks the user about a bike in use. For UNLOCK_BLUETOOTH the bike is released and its lock
     * opened over Bluetooth, or the journey is finished; any other action only offers finishing.
     */
    fun showConfirmDialog(title: String, description: String, vehicle: Vehicle?, action: ActionType) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(R.string.press_cancel, ActionDialogClickListener(this, 2))
        if (action == ActionType.UNLOCK_BLUETOOTH) {
            builder.setPositiveButton(R.string.press_l_accept, ReleaseBikeClickListener(this, vehicle, 0))
            builder.setNeutralButton(R.string.btn_finish, ReleaseBikeClickListener(this, vehicle, 1))
        } else {
            builder.setPositiveButton(R.string.btn_finish, ReleaseBikeClickListener(this, vehicle, 1))
        }
        builder.show()
    }

    /**
     * Ends the journey of a bike in use. Unconfirmed, the user is asked first (the answer comes back
     * confirmed through ActionDialogClickListener); confirmed, the ticket screen takes the return.
     */
    fun finishJourney(vehicle: Vehicle?, confirmed: Boolean) {
        if (!confirmed) {
            showActionDialog(getString(R.string.parking_finish_title), vehicle?.getName() ?: "", ActionDialogClickListener(this, 0))
            return
        }
        startActivityForResultWithAnim(SubTabTicketActivity::class.java, locationRequestCode)
    }

    /** Asks the server for the station's details; the answer fills the station pager. */
    fun sendStationRequest(stationRef: String) {
        setLoading(true)
        disposables.add(stationCall(stationRef).subscribe({ showStations(it) }, { setLoading(false) }))
        // The station's tickets answer (release picture and text, distance rule) is what the bike
        // choice screen reads. stationCall has just refreshed globalId.
        val request = TicketRequest2(preferenceHelper.getIMEI(), preferenceHelper.getUserToken(),
            globalId, stationRef, preferenceHelper.getFirebaseToken())
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, request.values, params, "checksum")
        disposables.add(RetrofitBuilder(requireContext()).build().create(TicketsApi::class.java)
            .getTicketsByStation(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ preferenceHelper.saveTicketsResponse(it) }, { }))
    }

    /** Asks the server for all stations (station "0", as the station list asks); they become the markers. */
    private fun loadStations() {
        disposables.add(stationCall("0").subscribe({
            preferenceHelper.saveStations(it)
            plotStations()
        }, { }))
    }

    private fun stationCall(stationRef: String): Observable<StationResponse> {
        val position = userLatLng ?: PlataformaMobcApplication.defaultLocation
        globalId = preferenceHelper.getUser()?.globalId ?: globalId
        val request = StationParams(
            preferenceHelper.getIMEI(), preferenceHelper.getUserToken(), globalId, stationRef,
            position?.latitude?.toString() ?: "", position?.longitude?.toString() ?: ""
        )
        val params = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults("ws41", params)
        StringUtils.putChecksum(params, request.params, params, "checksum")
        return RetrofitBuilder(requireContext()).build().create(StationApi::class.java)
            .fetchStationInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** Shows the answered stations' cards in the station pager, on the selected station's page. */
    private fun showStations(result: StationResponse) {
        setLoading(false)
        val binding = binding ?: return
        val stations = result.response?.stations ?: return
        // The bike choice screen reads the station from the stored answer.
        preferenceHelper.saveStation(result)
        val adapter = MapFragmentProvider(1, this).invoke() as TicketVehiclePagerAdapter
        adapter.items = ArrayList<Any>(stations)
        binding.stationPager.adapter = adapter
        binding.stationPager.visibility = View.VISIBLE
        selectedStation?.let { TaskRunnable(stations, this, it, 3).run() }
    }

    /** Draws the route from the user to the selected station with the given travel mode. */
    fun navigateTo(travelMode: String) {
        val origin = userLatLng ?: return
        val station = selectedStation ?: return
        val latitude = station.latitude ?: return
        val longitude = station.longitude ?: return
        val request = RouteParams(
            origin.latitude.toString(), origin.longitude.toString(), latitude.toString(), longitude.toString()
        )
        request.params["mode"] = travelMode
        val params = HashMap<String, String>()
        StringUtils.putChecksum(params, request.params, params, "checksum")
        setLoading(true)
        val call = RetrofitBuilder(requireContext()).build().create(DirectionApi::class.java)
            .getDirections(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drawRoute(it) }, { setLoading(false) })
        disposables.add(call)
    }

    private fun drawRoute(result: DirectionResponse) {
        setLoading(false)
        val encoded = result.response?.polyline ?: return
        currentPolyline?.remove()
        val points = PolyUtil.decode(encoded)
        currentPolyline = googleMap?.addPolyline(
            PolylineOptions().addAll(points).width(15f)
                .color(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        )
    }

    /** Hands the trip to the selected station over to Google Maps navigation. */
    fun startTrajectory() {
        val station = selectedStation ?: return
        val latitude = station.latitude ?: return
        val longitude = station.longitude ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.app_name)
            .setPositiveButton(R.string.press_l_accept, NavigationClickListener(latitude, longitude, requireContext()))
            .setNegativeButton(R.string.press_cancel, null)
            .show()
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0

    @Suppress("MissingPermission")
    private fun enableMyLocation() {
        googleMap?.isMyLocationEnabled = true
    }

    @Suppress("MissingPermission")
    private fun startLocation() {
        if (!hasLocationPermission()) return
        locationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) lastKnownLocation = location
            LocationResultHandler(1, this).invoke(location ?: Unit)
        }
    }

    /** Starts the periodic location updates that MapLocationCallback turns into the user's position. */
    @Suppress("MissingPermission")
    fun requestLocationUpdates() {
        if (!hasLocationPermission()) return
        val request = LocationRequest.create().setInterval(10000).setFastestInterval(5000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // A location setting that is off is offered to the user by PermissionResultCallback.
        LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnFailureListener(PermissionResultCallback(1, this))
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    @Deprecated("Results come from MainActivity, which still uses onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && isAdded) {
            refreshVehicles()
            // A station picked in the station list shows its card.
            val station = data?.getParcelableExtra<BikeStation>("station")
            if (station != null) {
                selectedStation = station
                sendStationRequest(station.id.toString())
            }
        }
    }

    override fun onReleaseBikeSuccess(releaseBikeResponse: ReleaseBikeResponse) {
        refreshVehicles()
    }

    override fun onError(error: ErrorMessage) {
        setLoading(false)
        showToast(error.message?.userMessage ?: getString(R.string.try_again))
    }

    override fun showLoading(show: Boolean) {
        setLoading(show)
    }

    override fun showProgress(isVisible: Boolean) {
        setLoading(isVisible)
    }

    override fun showError(error: ErrorMessage) {
        onError(error)
    }

    /** Saves the fresh info and redraws the cards and the map. */
    override fun handleInfoResponse(infoResponse: InfoResponse) {
        setLoading(false)
        preferenceHelper.saveInfo(infoResponse)
        setupPager()
        loadMapData()
        // A message the server sends with the info stays up until closed; closing it answers its callback.
        val action = infoResponse.response?.action
        if (action != null && action.show && messageDialog?.isShowing != true) {
            val builder = AlertDialog.Builder(requireContext())
                .setTitle(action.message.userTitle)
                .setMessage(action.message.userMessage)
                .setPositiveButton(R.string.text_key_ok, null)
                .setOnDismissListener(MessageDismissListener(action, this))
            if (action.hasCancelButton) builder.setNegativeButton(R.string.press_cancel, null)
            messageDialog = builder.show()
        }
    }

    override fun showEmptyState(show: Boolean) {
        binding?.viewPager?.visibility = if (show) View.GONE else View.VISIBLE
    }
}
