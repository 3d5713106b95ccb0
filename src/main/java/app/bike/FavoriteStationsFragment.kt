/*
 * Shows only the favourite stations and starts no request of its own when its view is created. It
 * observes the activity-scoped HistoryViewModel's stationsLiveData, which BikeStationListFragment
 * posts to after each load. Presenter results are stored in AppPreferenceHelper. Station lists are
 * filtered to favourites before they reach the adapter, and detail results are passed on to
 * stationDetailLiveData, which the list fragment observes.
 */
package app.bike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapters.BikeStationAdapter
import dialogs.ErrorDialog
import app.di.AppModule
import app.dialog.ResponseHandler
import app.fingerprint.RequestPresenter
import app.history.LiveDataObserver
import modules.ActivityModule
import app.parking.AppUtils as DialogUtils
import app.parking.HistoryViewModel
import preferences.AppPreferenceHelper
import app.ui.binding.ListScreenBinding
import app.ui.binding.SearchListBinding
import app.ui.callbacks.BaseFragment
import injection.ActivityUtils
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse

class FavoriteStationsFragment : BaseFragment(), StationListener {
    var binding: SearchListBinding? = null
    lateinit var bikeStationPresenter: ResponseHandler
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterSession: RequestPresenter

    lateinit var bikeStationAdapter: BikeStationAdapter
    var errorDialog: ErrorDialog? = null
    var viewModel: HistoryViewModel? = null

    var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    override fun onPause() {
        super.onPause()
        // Disposes on pause, earlier than the list fragment's onStop. The ?. skips a presenter
        // whose disposables is null.
        presenterSession.disposables?.dispose()
        bikeStationPresenter.disposables?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Follows the same rule as the list fragment: it stays empty unless the stored user has a
        // globalId, and it is then passed with each favourite change.
        appPreferenceHelper.getUser()?.globalId?.let { searchQuery = it }
        bikeStationAdapter = BikeStationAdapter(requireContext(), ArrayList(),
            ::onClickFavoriteAdapter, ::onClickAdapter)

        binding!!.apply {
            // Hides the header, which the list fragment leaves visible in the same
            // SearchListBinding layout.
            header.visibility = View.GONE

            (list as RecyclerView).apply {
                this.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                adapter = bikeStationAdapter
            }
        }

        // Rows depend on what arrives on stationsLiveData, since nothing here requests stations
        // when the view is created.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            .stationsLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 6))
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
        appPreferenceHelper.saveStation(response)
        // Keeps only stations whose isFavorite is true; false and null are both dropped. For
        // example, from A (true), B (false) and C (null), only A is shown.
        val listStation = response.response?.stations?.filter { it.isFavorite == true }
        // A null response or a null stations list leaves the adapter as it was. Otherwise the
        // filtered list is copied into a new ArrayList.
        listStation?.let { bikeStationAdapter.updateList(ArrayList(it)) }
    }

    override fun onStationDetailsLoaded(response: StationResponse) {
        // Stored first so that getStation returns this response. The adapter is not updated here;
        // the stored station is only posted to stationDetailLiveData for the list fragment.
        appPreferenceHelper.saveStation(response)

        viewModel
            ?.stationDetailLiveData
            ?.postValue(appPreferenceHelper.getStation())
    }

    override fun onRequestError(error: ErrorMessage) {
        // Created and shown only while attached.
        if (isAdded) {
            errorDialog = DialogUtils.createOkDialogDefault(requireActivity(), error)
            errorDialog?.show()
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    override fun setLoading(isLoading: Boolean) {
        (binding!!.searchField as ListScreenBinding).scrollView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

}
