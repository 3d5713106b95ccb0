/*
 * Shows the user's stored vehicles in a list and sends a DeleteCardRequest for a chosen vehicle
 * through presenter.requestCardRegistration. onCreateView builds the storage and both presenters,
 * and onViewCreated builds the adapter and fills the list. refreshVehicleList needs both steps
 * done, since it uses appPreferenceHelper, binding and adapter. A vehicle reaches the request
 * either from onActivityResult or through the activity-scoped HistoryViewModel's vehicleToDelete.
 * onVehicleResponse stores the returned vehicles, redraws the list and signals the shared view
 * model. showFailure asks the session presenter for a session, and sendSessionData resends the
 * last built request, whatever its flag.
 */
package app.vehicle.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.adapter.SpacingItemDecoration
import app.adapter.VehicleActionListener
import app.fingerprint.RequestPresenter
import app.history.LiveDataObserver
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ListScreenBinding
import app.ui.binding.SearchListBinding
import app.ui.callbacks.BaseFragment
import app.di.AppModule
import modules.ActivityModule
import io.reactivex.disposables.CompositeDisposable
import injection.ActivityUtils
import vehicle.DeleteCardRequest
import cards.CardView2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

class VehicleListFragment : BaseFragment(), VehicleView, CardView2, VehicleActionListener {

    /**
     * The vehicleToDelete observer passes this same code, so both paths take the one branch in
     * onActivityResult.
     */
    val requestCode: Int = 12

    override fun onVehicleResponse(vehicleResponse: VehicleResponse) {
        // A null response saves nothing but still redraws the list from what is already stored.
        vehicleResponse.response?.let {
            appPreferenceHelper.saveVehicles(it.vehicles)
        }
        refreshVehicleList()

        // Setting liveData on the activity's view model notifies its observers there.
        // LiveData.setValue is meant for the main thread.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].liveData.value = ""
    }

    override fun sendSessionData(enabled: Boolean) {
        // Reuses the request kept by the last onActivityResult; before any such call the lateinit
        // field throws UninitializedPropertyAccessException.
        presenter.requestCardRegistration(deleteCardRequest)
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws once the fragment is detached, so errors arriving after that are
        // dropped.
        if (isAdded) {
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    override fun showProgress(show: Boolean) {
        (binding.searchField as ListScreenBinding).root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The vehicle requests show the same progress as the session request. */
    override fun showLoading(loading: Boolean) {
        showProgress(loading)
    }

    lateinit var binding: SearchListBinding
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: RequestPresenter
    lateinit var presenterSession: RequestPresenter
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiViewAdapter
    lateinit var mainActivity: MainActivity
    lateinit var deleteCardRequest: DeleteCardRequest

    /**
     * Clears and refills the adapter from preferences, so rows never pile up across calls. With
     * stored types A, B and C, the header shows and two rows appear. With nothing stored, the
     * toolbar view shows instead. If every vehicle is type B, the header still shows over an empty
     * list.
     */
    fun refreshVehicleList() {
        val vehicles = appPreferenceHelper.getVehicles()
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        if (vehicles.isNotEmpty()) {
            (binding.toolbar as View).visibility = View.GONE
            binding.header.visibility = View.VISIBLE
            // Vehicles of type "B" are not listed
            val filteredList = vehicles.filter { it.type != "B" }

            filteredList.forEach { adapter.items.add(it);adapter.notifyDataSetChanged() }
        } else {
            binding.header.visibility = View.GONE
            (binding.toolbar as View).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            // getParcelableExtra yields null when data or the extra is missing, and the !! below
            // then throws NullPointerException, as it does for a null plate or vehicle token.
            val vehicle = data?.getParcelableExtra<Vehicle>(IntentExtras.EXTRA_VEHICLE)
            val loginUser = appPreferenceHelper.getUser()
            val globalid = loginUser?.globalId ?: ""

            // userToken takes the access token only when getUserToken returns the empty string.
            // globalid is empty when no user is stored.
            val pairs = mapOf(
                "plate" to vehicle?.licensePlate!!,
                "vehicleToken" to vehicle!!.getVehicleToken()!!,
                "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken()
                else appPreferenceHelper.getUserToken(),
                "globalid" to globalid)

            // Kept in the field so sendSessionData can send it again.
            deleteCardRequest = DeleteCardRequest(pairs)
            presenter.requestCardRegistration(deleteCardRequest)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = SearchListBinding.inflate(inflater, container)

        // Each view creation builds a fresh module and component, so storage and presenters belong
        // to this view instance.
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(context, false)
        val component = appModule.withDefaults()
        appPreferenceHelper = component.provideStorage()
        // Default presenter, replaced below by the vehicle interactor
        val defaultPresenter = RequestPresenter(6, false)
        defaultPresenter.disposables = CompositeDisposable()
        presenter = defaultPresenter
        presenterSession = ActivityUtils.createSessionPresenter(component.dataRepository)
        // From here on, presenter is the vehicle interactor, so the view and context below are set
        // on it and not on the default.
        presenter = component.provideVehicleInteractor()
        // The session presenter gets its view through attachView, while the vehicle presenter has
        // view set directly. Both take the hosting activity as context.
        presenterSession.attachView(this)
        presenterSession.context = requireActivity()
        presenter.view = this
        presenter.context = requireActivity()
        // The cast throws ClassCastException unless MainActivity hosts this fragment.
        mainActivity = activity as MainActivity

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView =  binding.list as RecyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val dataSet = ArrayList<Any>()
        adapter = MultiViewAdapter(dataSet, view.context, this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(5))

        // The first fill runs once the adapter exists. Later fills come from onVehicleResponse.
        refreshVehicleList()

        // Bound to viewLifecycleOwner, so delivery stops when this view is destroyed.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].vehicleEvent
            .observe(viewLifecycleOwner, LiveDataObserver(this, 3))

        // A vehicle removed straight from its row is deleted as if confirmed in the details
        // dialog; the event is cleared once handled so a new view does not delete it again.
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        viewModel.vehicleToDelete.observe(viewLifecycleOwner) { vehicle ->
            if (vehicle != null) {
                viewModel.vehicleToDelete.value = null
                onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(IntentExtras.EXTRA_VEHICLE, vehicle))
            }
        }

    }

    /**
     * The message is not shown. The stored IMEI is used to request a session instead.
     */
    override fun showFailure(message: String) {
        presenterSession.requestSession(appPreferenceHelper.getIMEI())
    }



}
