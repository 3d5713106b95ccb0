/*
 * Shows a form for registering a vehicle and sends it through a presenter that reports back via
 * the view callbacks below. onCreateView builds the storage helper, presenter and type adapter
 * from an app module and attaches the presenter to this fragment. onViewCreated wires the list,
 * the state dropdown and the listeners, and presets city and state by feature flag. submitVehicle
 * builds a request map from the inputs. onVehicleResponse, showError and showLoading then update
 * the form and the button.
 */
package app.vehicle.register

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OnVehicleTypeSelectListener
import app.adapter.VehicleTypeAdapter
import modules.ActivityModule
import app.di.AppModule
import app.fingerprint.RequestPresenter
import app.navigation.FormTextWatcher
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import io.reactivex.disposables.CompositeDisposable
import app.runnables.ClickListener
import app.ui.binding.FragmentAddVehicleBinding
import app.ui.callbacks.BaseFragment
import dialogs.DialogHelper
import dialogs.ErrorDialog
import app.ui.dispatch.DispatchTask
import vehicle.VehicleRequest
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import model.FeatureFlags

class AddVehicleFragment : BaseFragment(), VehicleView, OnVehicleTypeSelectListener,
	TextView.OnEditorActionListener {
	
	
	/**
	 * Holds the view binding only between onCreateView and onDestroyView; bindingCard throws
	 * outside that window, while binding returns null instead.
	 */
	private var _bindingCard: FragmentAddVehicleBinding? = null
	private val bindingCard get() = _bindingCard!!
	val binding: FragmentAddVehicleBinding? get() = _bindingCard
	
	
	private lateinit var presenter: RequestPresenter
	
	private lateinit var appPreferenceHelper: PreferenceStore
	
	/**
	 * Read by updateButtonState: the submit button gets its enabled style only while this is
	 * false.
	 */
	val loading = AtomicBoolean(false)
	
	/**
	 * Built by submitVehicle and reset to null after a successful response.
	 */
	private var vehicleRequest: VehicleRequest? = null
	
	/**
	 * submitVehicle does nothing while this is null, so a type must be chosen before any request
	 * is sent.
	 */
	var vehicleType: VehicleType? = null
	
	private var mainActivity: MainActivity? = null
	
	private var adapter: VehicleTypeAdapter? = null
	
	private var errorDialog: ErrorDialog? = null
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The module is configured with an activity module for this context before defaults apply;
		// both the storage helper and the presenter come from it.
		val module = AppModule().also { it.appConfig = ActivityModule(context, false) }.withDefaults()
		appPreferenceHelper = module.provideStorage()
		presenter = RequestPresenter(6, false).also { it.disposables = CompositeDisposable() }
		presenter = module.provideVehicleInteractor()
		_bindingCard = FragmentAddVehicleBinding.inflate(inflater, container, false)
		// The type list is read from the saved current info; if it or the response is missing, no
		// adapter is made and the list shows nothing.
		val vehicleTypeList =
			appPreferenceHelper.getCurrentInfo()?.response?.vehicleType
		if (vehicleTypeList != null) {
			adapter = VehicleTypeAdapter(vehicleTypeList, requireActivity(), this)
		}
		// Attaching this fragment lets the presenter call back into onVehicleResponse, showError
		// and showLoading.
		presenter.attachView(this)
		presenter.context = requireContext()
		// The cast throws if the host activity is not a MainActivity.
		mainActivity = activity as MainActivity
		return bindingCard.root
	}
	
	override fun onPause() {
		super.onPause()
		// Subscriptions still running are dropped on every pause.
		presenter.disposables?.clear()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindingCard.recyclerView.layoutManager = LinearLayoutManager(
			requireActivity(),
			RecyclerView.HORIZONTAL,
			false
		)
		bindingCard.recyclerView.adapter = adapter
		bindingCard.editTextYear.setOnEditorActionListener(this)

		
		// The state dropdown offers the entries of a string array resource.
		val ufs = resources.getStringArray(R.array.uf_array)
		val stateAdapter: ArrayAdapter<String> = ArrayAdapter(view.context, R.layout.dropdown_item, ufs)
		bindingCard.autoCompleteState.setAdapter(stateAdapter)
		// Sets the button's initial style before any input is typed.
		updateButtonState()
		DialogHelper.applyPlateFormat(bindingCard.editTextPlacaLetras)
		DialogHelper.applyPlateFormat(bindingCard.editTextPlacaLetrasConfirm)
		bindingCard.btNewVehicle.setOnClickListener( ClickListener(this, 19))
		bindingCard.editTextPlacaLetras.addTextChangedListener(FormTextWatcher(this, 3))

		// Preset city and state for the regional build
		if (FeatureFlags.isRecife()) {
			bindingCard.editTextCity.setText("Recife")
			bindingCard.autoCompleteState.setText("Pernambuco")
		} else if (FeatureFlags.isRioBranco()) {
			bindingCard.editTextCity.setText("Rio Branco")
			bindingCard.autoCompleteState.setText("Acre")
		} else if (FeatureFlags.isPelotas()) {
			bindingCard.editTextCity.setText("Pelotas")
			bindingCard.autoCompleteState.setText("Rio Grande do Sul")
		} else if (FeatureFlags.isFozDoIguacu()) {
			bindingCard.editTextCity.setText("Foz do Iguaçu")
			bindingCard.autoCompleteState.setText("Paraná")
		} else if (FeatureFlags.isSantos()) {
			bindingCard.editTextCity.setText("Santos")
			bindingCard.autoCompleteState.setText("São Paulo")
		} else if (FeatureFlags.isCuritiba()) {
			bindingCard.editTextCity.setText("Curitiba")
			bindingCard.autoCompleteState.setText("Paraná")
		} else if (FeatureFlags.isSaoJoseDosCampos()) {
			bindingCard.editTextCity.setText("São José dos Campos")
			bindingCard.autoCompleteState.setText("São Paulo")
		} else if (FeatureFlags.isBraganca()) {
			bindingCard.editTextCity.setText("Bragança Paulista")
			bindingCard.autoCompleteState.setText("São Paulo")
		}
	}
	
	/**
	 * Pressing Done on the year field submits the form, and returning true consumes the action;
	 * any other action returns false so the default handling runs.
	 */
	override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitVehicle()
			return true
		}
		return false
	}
	
	/**
	 * Saves the returned vehicles only when the response body is present.
	 */
	override fun onVehicleResponse(vehicleResponse: VehicleResponse) {
		vehicleResponse.response?.let { response ->
			appPreferenceHelper.saveVehicles(response.vehicles)
		}
		// Plate, model and year are cleared for the next entry, while city and state are kept.
		vehicleRequest = null
		bindingCard.editTextPlacaLetras.text?.clear()
		bindingCard.editTextModel.text?.clear()
		bindingCard.editTextYear.text?.clear()
		// The view model is scoped to the activity, so setting its value to an empty string
		// notifies observers outside this fragment.
		val playViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
		playViewModel.liveData.value = ""
		// DispatchTask is run on the UI thread with the host activity.
		mainActivity?.runOnUiThread(DispatchTask(mainActivity!!))
	}
	
	/**
	 * Restyles the button as off and restores its label. The dialog is built every time but shown
	 * only while the fragment is attached.
	 */
	override fun showError(error: ErrorMessage) {
		bindingCard.apply {
			AppUtils.setButtonStyle(requireContext(), btNewVehicle, false)
			errorDialog = AppUtils.createOkDialogDefault(requireActivity(), error)
			if (isAdded) {
				errorDialog?.show()
			}
			bindingCard.btNewVehicle.text = getString(R.string.btn_send_text)
		}
	}
	
	/**
	 * Does nothing once the fragment is detached. When loading is true the progress bar is shown;
	 * otherwise it is hidden and the button gets its off style. In both cases the label is then
	 * set to the send text.
	 */
	override fun showLoading(loading: Boolean) {
		if (isAdded) {
			if (loading) {
				bindingCard.progressBar.visibility = View.VISIBLE
				bindingCard.btNewVehicle.text = ""
			} else {
				bindingCard.run {
					bindingCard?.run {
						AppUtils.setButtonStyle(
							requireContext(),
							bindingCard.btNewVehicle,
							false
						)
					}
					progressBar.visibility = View.GONE
				}
			}
			bindingCard.btNewVehicle.text = getString(R.string.btn_send_text)
		}
	}
	
	private fun getPreferenceHelper(): PreferenceStore {
		return appPreferenceHelper
	}
	
	
	/**
	 * Dropping the binding releases the views; any later use of bindingCard throws.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		_bindingCard = null
	}
	
	/**
	 * The enabled style depends only on the loading flag, not on what has been typed.
	 */
	fun updateButtonState() {
		val letters = bindingCard.editTextPlacaLetras.text.toString()
		
		val context = requireContext()
		val button = bindingCard.btNewVehicle
		AppUtils.setButtonStyle(context, button, !loading.get())
	}
	
	/**
	 * The user token is sent when it is non-empty; otherwise the access token is used. The global
	 * id falls back to an empty string when no user is stored.
	 */
	fun submitVehicle() {
		if (vehicleType != null) {
			AppUtils.setButtonStyle(requireContext(), bindingCard.btNewVehicle, true)
			val globalId = getPreferenceHelper().getUser()?.globalId ?: ""
			vehicleRequest = VehicleRequest(
				mutableMapOf(
					"plate" to bindingCard.editTextPlacaLetras.text.toString(),
					"type" to vehicleType?.type.toString(),
					"model" to bindingCard.editTextModel.text.toString(),
					"year" to bindingCard.editTextYear.text.toString(),
					"state" to bindingCard.autoCompleteState.text.toString(),
					"city" to bindingCard.editTextCity.text.toString(),
					"userToken" to if (getPreferenceHelper().getUserToken() == "") getPreferenceHelper().getAccessToken() else getPreferenceHelper().getUserToken(),
					"globalid" to "${globalId.ifEmpty { "" }}"
				)
			)
			try {

				// When offline, no request is made and a network error message is shown instead.
				if (TimerHelper.isNetworkConnected(requireContext())) {
					presenter.registerCreditCard(vehicleRequest?: return)
				} else {
					showError(TimerHelper.createErrorMessage(requireContext()))
				}


			} catch (e: Exception) {
				// Any exception thrown while sending is logged and shown to the user as the
				// empty-message error.
				Log.e("Plataforma", "Error: ", e)
				showError(TimerHelper.createEmptyMessage(requireContext()))
			}
		}
	}
}
