package app.bike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.z_2
import app.adapters.BikeStationAdapter
import dialogs.ErrorDialog
import app.di.AppModule
import app.dialog.GeneralPaymentPresenter
import app.fingerprint.IrregularityPresenter
import app.history.LiveDataObserver
import app.modules.ActivityModule
import app.parking.DialogUtils
import app.parking.HistoryViewModel
import preferences.AppPreferenceHelper
import app.ui.binding.SearchListBinding
import app.ui.callbacks.BaseFragment
import app.utils.ActivityUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import com.dorlemex.documentdetector.controller.utils.a_2

/**
 * Shows only favorite stations, using the data posted by the station list screen.
 */
class FavoriteStationsFragment : BaseFragment(), StationListener {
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
        bikeStationPresenter = injector.provideUserProfile()
        bikeStationPresenter.secondary = this
        bikeStationPresenter.tertiary = requireContext()

        // Activity-scoped so it shares LiveData with the station list fragment.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // Disposed on pause, earlier than the list screen, so requests end as soon as the screen
        // leaves the foreground.
        presenterSession.disposables.dispose()
        bikeStationPresenter.disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appPreferenceHelper.user?.globalId?.let { searchQuery = it }
        bikeStationAdapter = BikeStationAdapter(requireContext(), ArrayList(),
            ::onClickFavoriteAdapter, ::onClickAdapter)

        binding!!.apply {
            // The search header is hidden because this screen has no search.
            header.visibility = View.GONE

            list.apply {
                this.i(z_2(requireContext()))
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                adapter = bikeStationAdapter
            }
        }

        // Reloads the favorites whenever the list screen posts a new station set.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            .stationsLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 6))
    }


    override fun onStationsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)
        // Keeps only entries marked favorite; a null flag counts as not favorite.
        val listStation = response.response?.stations?.filter { it.isFavorite == true }
        // Copied into a new ArrayList because the adapter takes that type.
        listStation?.let { bikeStationAdapter.updateList(ArrayList(it)) }
    }

    override fun onStationDetailsLoaded(response: StationResponse) {
        appPreferenceHelper.saveStation(response)

        // Details go back to the list screen through the shared detail LiveData.
        viewModel
            ?.stationDetailLiveData
            ?.postValue(appPreferenceHelper.station)
    }

    override fun onRequestError(error: ErrorMessage) {
        errorDialog = DialogUtils.createOkDialogDefault(requireActivity(), error)
        // Created regardless, shown only while attached.
        if (isAdded) {
            errorDialog?.show()
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    override fun setLoading(isLoading: Boolean) {
        binding!!.searchField.scrollView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

}
