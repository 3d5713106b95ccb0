/*
 * Shows the bike from the first ticket in a ticket list, with a battery readout for one bike type,
 * and runs location updates while the screen is alive. onCreate builds the preference store and
 * presenter, registers the activity as the presenter's view and starts location updates if GPS is
 * enabled. onResume then requests tickets, and the TicketsView methods here update the panel.
 * Location state is held in fields on the LocationHelper type itself, shared by every instance, so
 * onCreate or a permission grant sets it and onDestroy must detach it.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import modules.ActivityModule
import app.di.AppModule
import app.navigation.RefreshListener
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.runnables.ClickListener
import speed.LocationCallback
import speed.LocationHelper
import speed.SpeedLocationListener
import presenter.TicketPresenter
import app.model.request.TicketRequest
import states.TicketState
import app.ui.base.BaseActivity
import app.ui.binding.ListScreenBinding
import app.ui.binding.ScannerPanelBinding
import app.ui.ticket.TicketsView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class SpeedActivity :
    BaseActivity(),
    TicketsView,
    RefreshListener,
    LocationCallback {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var ticketPresenter: TicketPresenter

    /**
     * Nullable so that onDestroy can tell whether onCreate got far enough to create it; it is set
     * only inside onCreate's try block.
     */
    private var locationHelper: LocationHelper? = null

    lateinit var binding: ScannerPanelBinding

    companion object {

        const val MIN_DISTANCE = 0

    }

    init {
        // Touches the parcel creator so the state class is loaded with the activity.
        val creator: Parcelable.Creator<TicketState> = TicketState.CREATOR
    }

    /**
     * Closes this screen before opening the ticket tabs, so the refresh replaces it rather than
     * stacking on top of it.
     */
    override fun onRefresh() {
        finish()
        startActivitySafely(
            SubTabTicketActivity::class.java,
        )
    }

    /**
     * Saves the whole response, then sets up the panel from the first ticket's status only. A
     * bikeType of 3 shows the footer, header, progress bar and battery icon, with the battery
     * percentage as the footer text; any other type, or a missing ticket or status, hides all
     * four.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.saveTicketsResponse(response)
        val status = response.response?.tickets?.firstOrNull()?.status
        binding.title.text = status?.bikeNumber.toString()
        if (status != null && status.bikeType == 3) {
            (binding.footer as TextView).text = status.batteryPercent.toString()
            binding.footer.visibility = View.VISIBLE
            binding.header.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            (binding.secondaryButton as ImageView).visibility = View.VISIBLE
            (binding.secondaryButton as ImageView).setImageResource(
                when (status.batteryLevel) {
                    // Battery levels 0 through 3 each pick their own drawable id; any other level,
                    // whether negative or above 3, gets the fallback id.
                    0 -> 2131230977
                    1 -> 2131230975
                    2 -> 2131230974
                    3 -> 2131230973
                    else -> 2131230976
                },
            )
        } else {
            binding.footer.visibility = View.GONE
            binding.header.visibility = View.GONE
            (binding.secondaryButton as ImageView).visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Clears the loading state first; the dialog appears only while this window has focus, so an
     * error that arrives while another window is on top is not shown.
     */
    override fun onRequestError(error: ErrorMessage) {
        setLoading(false)
        if (hasWindowFocus()) {
            AppUtils.createOkDialogDefault(this@SpeedActivity, error).show()
        }
    }

    /**
     * Showing the loading view always happens, but hiding is skipped without window focus, so it
     * stays visible if loading ends while the window is unfocused.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            (binding.scanner as ListScreenBinding).scrollView.visibility = View.VISIBLE
        } else if (hasWindowFocus()) {
            (binding.scanner as ListScreenBinding).scrollView.visibility = View.GONE
        }
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A fresh module graph is built for each activity instance; the preference store must be
        // assigned here because onResume reads it.
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val component = appModule.withDefaults()
        appPreferenceHelper = component.provideStorage()

        val presenter = component.provideAccountInteractor()
        ticketPresenter = presenter
        // ticketPresenter and presenter are the same object, now tied to this activity as its
        // TicketsView.
        presenter.view = this
        ticketPresenter.context = this

        try {
            val permissionState =
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            // Permission is only requested here; setup below continues before the user answers,
            // the catch absorbs any failure from starting updates without it, and
            // onRequestPermissionsResult starts them once it is granted.
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    101,
                )
            }

            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // The listener is set on the type, not the instance, so a later SpeedActivity replaces
            // the one an earlier instance installed; owner is the only per-instance setting.
            locationHelper = LocationHelper().apply {
                LocationHelper.listener = SpeedLocationListener()
                owner = this@SpeedActivity
            }
            // With GPS off, updates are never started and the callback is never set, until a later
            // permission grant finds GPS on.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationHelper?.apply {
                    LocationHelper.start(applicationContext)
                }
                locationHelper?.apply {
                    LocationHelper.callback = this@SpeedActivity
                }
            } else {
                locationHelper?.stop()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        (binding.primaryButton as View).setOnClickListener(ClickListener(this, 25))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Updates that onCreate could not start without the permission start once it is granted,
        // as onCreate starts them: only while the GPS provider is enabled.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the first grant result is checked, which matches the single permission requested in
        // onCreate under the same code 101.
        if (requestCode == 101 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationHelper.start(applicationContext)
            LocationHelper.callback = this
        }
    }

    /**
     * Removes updates from the shared manager with the shared listener, then clears the manager
     * and callback, and only then destroys the base class. With no helper, all of this is skipped;
     * the try keeps a failed removal from stopping the rest.
     */
    override fun onDestroy() {
        try {
            if (locationHelper != null) {
                val locationManager = LocationHelper.manager
                val locationListener = LocationHelper.listener

                if (locationManager != null && locationListener != null) {
                    locationManager.removeUpdates(locationListener)
                }

                LocationHelper.manager = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (locationHelper != null) {
            LocationHelper.callback = null
        }
        locationHelper = null

        super.onDestroy()
    }

    /**
     * Reloads tickets each time the screen returns to the foreground. The access token is used
     * when the stored user token is empty, and a missing user sends an empty global id.
     */
    override fun onResume() {
        super.onResume()

        val userToken = appPreferenceHelper.getUserToken()

        val request = TicketRequest(
            appPreferenceHelper.getIMEI(),
            if (userToken == "") appPreferenceHelper.getAccessToken() else userToken,
            appPreferenceHelper.getUser()?.globalId ?: "",
            appPreferenceHelper.getFirebaseToken(),
        )

        // Without a network connection an error is reported and the presenter is not called; any
        // exception from the check or the load is logged and reported as the empty message.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                ticketPresenter.loadTickets(request)
            } else {
                onRequestError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onRequestError(TimerHelper.createEmptyMessage(this))
        }
    }
}
