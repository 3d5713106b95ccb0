package app.bike

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import app.adapters.BikeStationAdapter
import dialogs.ErrorDialog
import app.di.AppModule
import app.dialog.GeneralPaymentPresenter
import app.fingerprint.IrregularityPresenter
import app.history.LiveDataObserver
import app.modules.ActivityModule
import app.navigation.FormTextWatcher
import app.parking.AppUtils
import app.parking.DialogUtils
import app.parking.HistoryViewModel
import preferences.AppPreferenceHelper
import app.ui.binding.SearchListBinding
import app.ui.callbacks.BaseFragment
import app.utils.ActivityUtils
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import com.dorlemex.documentdetector.controller.utils.a_2
import station.request.StationParams

/**
 * Shows the full station list; results are also posted to the shared view model so the favorites
 * screen can filter them.
 */
class BikeStationListFragment : BaseFragment(), StationListener {
    var binding: SearchListBinding? = null
    lateinit var bikeStationPresenter: GeneralPaymentPresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterSession: IrregularityPresenter

    lateinit var bikeStationAdapter: BikeStationAdapter
    var errorDialog: ErrorDialog? = null
    var viewModel: HistoryViewModel? = null

    var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the presenter and adapter fields across configuration changes instead of
        // rebuilding them.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = SearchListBinding.inflate(inflater, container)
        val builder = AppModule()
        builder.activityModule = ActivityModule(requireContext(), false)
        val injector = builder.build()
        // Overwritten below by the component's presenter
        bikeStationPresenter = a_2.u(injector.generalPaymentPresenterProvider)
        appPreferenceHelper = injector.provideStorage()
        presenterSession = ActivityUtils.provideIrregularityPresenter(injector.irregularityPresenterProvider)
        // Replaces the presenter built just above; callbacks below are set on this instance only.
        bikeStationPresenter = injector.provideUserProfile()
        // Results and errors come back through this fragment's StationListener methods.
        bikeStationPresenter.secondary = this
        bikeStationPresenter.tertiary = requireContext()

        // Scoped to the activity so both station fragments share the same LiveData instances.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the retained fragment does not hold the destroyed view; every binding!!
        // access assumes a live view.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Ends pending requests when the screen stops, so no callback reaches a stopped fragment.
        presenterSession.disposables.dispose()
        bikeStationPresenter.disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search query defaults to the user's global id when one is stored; otherwise it stays
        // empty.
        appPreferenceHelper.user?.globalId?.let { searchQuery = it }
        // Starts empty; filled by updateList when stations arrive.
        bikeStationAdapter = BikeStationAdapter(requireContext(), ArrayList(),
            ::onClickFavoriteAdapter, ::onClickAdapter)

        binding!!.list.apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = bikeStationAdapter
        }

        // Detail updates posted by the favorites screen are delivered here while the view exists.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            .stationDetailLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 5))

        setupSearch()
    }

    /**
     * Builds the request from stored credentials and the default location, then loads stations or
     * reports why it cannot.
     */
    fun setupSearch() {
        // With no default location, both coordinates become the text "null" through toString on a
        // null receiver.
        val params = StationParams(
            appPreferenceHelper.imei,
            appPreferenceHelper.userToken,
            searchQuery,
            "0",
            locationMaker = PlataformaMobcApplication.defaultLocation?.latitude.toString(),
            locationLng = PlataformaMobcApplication.defaultLocation?.longitude.toString(),
        )

        binding!!.edtSearch.addTextChangedListener(FormTextWatcher(this, 4))

        try {
            if (AppUtils.isNetworkConnected(requireContext())) {
                bikeStationPresenter.requestStationDetail(params)
            } else {
                // Offline: the user gets the connection error dialog and no request is sent.
                onRequestError(AppUtils.createErrorMessage(requireContext()))
            }
        } catch (error: Exception) {
            Log.e("Plataforma", "Error: ", error)
            // Any failure while starting the request is logged and shown as the empty-result
            // message.
            onRequestError(AppUtils.createEmptyMessage(requireContext()))
        }
    }


    override fun onStationsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        // A response without stations leaves the current list unchanged.
        response.response?.stations?.let { bikeStationAdapter.updateList(it) }

        // Posts the stored copy rather than the raw response, so observers see what was saved.
        viewModel
            ?.stationsLiveData
            ?.postValue(appPreferenceHelper.station)
    }

    override fun onStationDetailsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        response.response?.stations?.let { bikeStationAdapter.updateList(it) }

        viewModel
            ?.stationsLiveData
            ?.postValue(appPreferenceHelper.station)
    }

    override fun onRequestError(error: ErrorMessage) {
        // The dialog is always created, but shown only while the fragment is attached.
        errorDialog = DialogUtils.createOkDialogDefault(requireActivity(), error)
        if (isAdded) {
            errorDialog?.show()
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    override fun setLoading(isLoading: Boolean) {
        // The loading indicator hides with INVISIBLE, so the layout keeps its space.
        binding!!.searchField.scrollView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

}
