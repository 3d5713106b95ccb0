/*
 * Shows the station list for the current user. When the view is created, it builds its
 * collaborators from AppModule, fills a RecyclerView through BikeStationAdapter and asks
 * bikeStationPresenter for station details, which come back through the StationListener callbacks.
 * Each result is saved in AppPreferenceHelper and shown in the adapter, and the stored copy is
 * posted to the activity-scoped HistoryViewModel's stationsLiveData, which
 * FavoriteStationsFragment observes. In turn this fragment observes stationDetailLiveData, which
 * that fragment posts to.
 */
package app.bike

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BikeStationAdapter
import dialogs.ErrorDialog
import app.di.AppModule
import app.dialog.ResponseHandler
import app.fingerprint.RequestPresenter
import app.history.LiveDataObserver
import modules.ActivityModule
import app.navigation.FormTextWatcher
import app.parking.TimerHelper
import app.parking.AppUtils as DialogUtils
import app.parking.HistoryViewModel
import preferences.AppPreferenceHelper
import app.ui.binding.ListScreenBinding
import app.ui.binding.SearchListBinding
import app.ui.callbacks.BaseFragment
import injection.ActivityUtils
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import station.request.StationParams

class BikeStationListFragment : BaseFragment(), StationListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! use, setLoading
     * included, throws if it runs while the view does not exist.
     */
    var binding: SearchListBinding? = null
    /**
     * Receives this fragment as its view, so its results and errors come back through the
     * StationListener overrides below.
     */
    lateinit var bikeStationPresenter: ResponseHandler
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterSession: RequestPresenter

    lateinit var bikeStationAdapter: BikeStationAdapter
    var errorDialog: ErrorDialog? = null
    var viewModel: HistoryViewModel? = null

    /**
     * Stays empty unless onViewCreated finds a stored user with a globalId. It is sent both in the
     * search params and with each favourite change.
     */
    var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it searchQuery, across configuration changes. onCreateView
        // still runs again and reassigns every lateinit collaborator.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = SearchListBinding.inflate(inflater, container)
        val builder = AppModule()
        builder.appConfig = ActivityModule(requireContext(), false)
        val injector = builder.withDefaults()
        appPreferenceHelper = injector.provideStorage()
        presenterSession = ActivityUtils.createSessionPresenter(injector.dataRepository)
        bikeStationPresenter = injector.provideReceiptInteractor()
        bikeStationPresenter.view = this
        bikeStationPresenter.context = requireContext()

        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // The ?. skips a presenter whose disposables is null. This fragment disposes on stop,
        // while the favourites fragment does so on pause.
        presenterSession.disposables?.dispose()
        bikeStationPresenter.disposables?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appPreferenceHelper.getUser()?.globalId?.let { searchQuery = it }
        // Created before setupSearch starts the request, so the result callbacks find the adapter
        // already set. It starts with an empty list.
        bikeStationAdapter = BikeStationAdapter(requireContext(), ArrayList(),
            ::onClickFavoriteAdapter, ::onClickAdapter)

        (binding!!.list as RecyclerView).apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = bikeStationAdapter
        }

        ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            .stationDetailLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 5))

        setupSearch()
    }

    fun setupSearch() {
        // Built from the stored device and token values plus searchQuery and the application's
        // default location, all read at call time.
        val params = StationParams(
            appPreferenceHelper.getIMEI(),
            appPreferenceHelper.getUserToken(),
            searchQuery,
            "0",
            latitude = PlataformaMobcApplication.defaultLocation?.latitude.toString(),
            longitude = PlataformaMobcApplication.defaultLocation?.longitude.toString(),
        )

        (binding!!.toolbar as TextView).addTextChangedListener(FormTextWatcher(this, 4))

        try {
            // When offline, no request is made and the connection error goes straight to
            // onRequestError.
            if (TimerHelper.isNetworkConnected(requireContext())) {
                bikeStationPresenter.requestStationDetail(params)
            } else {
                onRequestError(TimerHelper.createErrorMessage(requireContext()))
            }
        } catch (error: Exception) {
            Log.e("Plataforma", "Error: ", error)
            // Any failure while starting the request is logged and shown as the empty-result
            // message while the fragment has a context.
            context?.let { onRequestError(TimerHelper.createEmptyMessage(it)) }
        }
    }


    /** A row's favourite box (see sendFavorite). */
    fun onClickFavoriteAdapter(favorite: Boolean, station: BikeStation) {
        sendFavorite(bikeStationPresenter, appPreferenceHelper, searchQuery, station, favorite, ::onRequestError)
    }

    /** A row tapped (see returnStation). */
    fun onClickAdapter(position: Int, station: BikeStation) {
        returnStation(position, station)
    }

    override fun onStationsLoaded(response: StationResponse) {
        // The response is stored first so that getStation, read below, returns it. A null response
        // or a null stations list leaves the adapter unchanged.
        appPreferenceHelper.saveStation(response)
        response.response?.stations?.let { bikeStationAdapter.updateList(it) }

        // postValue delivers later on the main thread, so observers see the stored station after
        // this method returns.
        viewModel
            ?.stationsLiveData
            ?.postValue(appPreferenceHelper.getStation())
    }

    override fun onStationDetailsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        response.response?.stations?.let { bikeStationAdapter.updateList(it) }

        viewModel
            ?.stationsLiveData
            ?.postValue(appPreferenceHelper.getStation())
    }

    override fun onRequestError(error: ErrorMessage) {
        // The dialog is created and shown only while the fragment is attached.
        if (isAdded) {
            errorDialog = DialogUtils.createOkDialogDefault(requireActivity(), error)
            errorDialog?.show()
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    /**
     * Shows scrollView while loading. When hidden, INVISIBLE rather than GONE keeps its space in
     * the layout.
     */
    override fun setLoading(isLoading: Boolean) {
        (binding!!.searchField as ListScreenBinding).scrollView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

}
