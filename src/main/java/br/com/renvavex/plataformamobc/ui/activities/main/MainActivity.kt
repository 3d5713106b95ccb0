/*
 * Hosts the main screen, a bottom navigation bar whose selected tab, titles, visible tabs and
 * badges depend on build flavor flags, stored screen texts and stored user, inbox and vehicle
 * data. onCreate inflates and checks the layout, builds the dependency component and presenter,
 * configures the tabs and may prompt about the phone-state permission. Each onResume registers a
 * layout listener and asks the presenter for a user refresh, and onUserUpdated saves the user and
 * recomputes the badges. Some activity results and all granted permissions are forwarded to the
 * map fragment in activityResultHandler. onResume and onPause share the globalLayoutListener field
 * so that each added listener is later removed.
 */
package br.com.renvavex.plataformamobc.ui.activities.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.ui.binding.MultiLayoutBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import app.presenter.UserUpdatePresenter
import app.solrolin.MapScreenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import androidx.core.content.ContextCompat
import app.di.AppModule
import dialogs.ErrorDialog
import app.history.LiveDataObserver
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import app.menu.MenuFragment
import model.FeatureFlags
import modules.ActivityModule
import navigation.NavigationFragment
import app.parking.AppUtils
import app.parking.HistoryViewModel
import app.parking.TimerHelper
import pub.devrel.easypermissions.EasyPermissions
import preferences.AppPreferenceHelper
import app.request2.UserUpdateRequest
import app.runnables.ActivityAction as LayoutAction
import app.vehicle.LayoutListener
import app.vehicle.MainActivityListener
import app.ui.navigation.BottomNavListener
import views.InfoView

class MainActivity : BaseActivity(), InfoView, PermissionCallbacks {

    @JvmField val navigationItemListener = BottomNavListener(this)
    @JvmField val layoutListener = LayoutAction(this, 10)
    /**
     * Holds the listener registered in the latest onResume so onPause can detach that exact
     * instance. It is null between a pause and the next resume.
     */
    private var globalLayoutListener: LayoutListener? = null

    /**
     * Receives forwarded activity results and permission grants from this activity, so it must
     * stay the same instance for the activity's lifetime.
     */
    @JvmField val activityResultHandler = MapScreenFragment()
    @JvmField val renvavexFragment = MenuFragment()
    @JvmField val optionFragment = NavigationFragment()

    val mainFragmentManager: FragmentManager = supportFragmentManager

    lateinit var userUpdatePresenter: UserUpdatePresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper

    lateinit var binding: MultiLayoutBinding

    var screenLanguages: ArrayList<ScreenLanguages>? = null
    var permissionDialog: ErrorDialog? = null
    val requiredPermissions: Array<String> = arrayOf(Manifest.permission.READ_PHONE_STATE)

    val phoneStateRequestCode = 100
    val secondaryRequestCode = 1

    @JvmField var isKeyboardOpen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The container lookup only verifies that the view exists; the inflated root itself is
        // then cast and used as the layout. A missing view fails fast with the resource name in
        // the message instead of failing later on a null.
        if (ViewBindings.findChildViewById(view, R.id.container) as ConstraintLayout? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container))
        }
        val layout = view as ConstraintLayout
        val navigationView = ViewBindings.findChildViewById(view, R.id.navigation) as BottomNavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.navigation))
        // The navigation view passed here is what later code reads back through binding.binding
        // and casts to BottomNavigationView.
        binding = MultiLayoutBinding(5, layout, navigationView)
        setContentView(binding.root)

        try {
            // The token arrives asynchronously and is handed to MainActivityListener. Any
            // exception thrown while requesting it is swallowed, so the rest of onCreate still
            // runs without messaging.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                MainActivityListener(this)
            )
        } catch (ignored: Exception) {
        }

        // The activity module is set on the module before withDefaults, so the providers called
        // below see this activity as their context.
        val appComponent = AppModule().apply { appConfig = ActivityModule(this@MainActivity, false) }
            .withDefaults()

        userUpdatePresenter = appComponent.provideUserController()
        this.appPreferenceHelper = appComponent.provideStorage()
        userUpdatePresenter = appComponent.provideUserController()
        var vehicleStatusPresenter = appComponent.provideVehicleStatus()

        // The view must be attached before updateUserData runs in onResume, because the presenter
        // reports back to this activity.
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        (binding.binding as BottomNavigationView).setOnNavigationItemSelectedListener(navigationItemListener)

        // Bike-only flavors open on the bike tab; every other flavor opens on the parking tab.
        if (FeatureFlags.isBikeOnlyFlavor1() || FeatureFlags.isBikeOnlyFlavor2() || FeatureFlags.isBikeOnlyFlavor3() || FeatureFlags.isBikeOnlyFlavor4() || FeatureFlags.isBikeOnlyFlavor5() || FeatureFlags.isBikeOnlyFlavor6() || FeatureFlags.isBikeOnlyFlavor7() || FeatureFlags.isBikeOnlyFlavor8() || FeatureFlags.isBikeOnlyFlavor9() || FeatureFlags.isBikeOnlyFlavor10() || FeatureFlags.isBikeOnlyFlavor11() || FeatureFlags.isBikeOnlyFlavor12()) {
            (binding.binding as BottomNavigationView).setSelectedItemId(R.id.NavigationBike)
        } else {
            (binding.binding as BottomNavigationView).setSelectedItemId(R.id.NavigationPark)
        }

        // Each tab title comes from the stored screen texts, matched by name, and falls back to
        // the string resource when the list is null or has no matching entry. For example, with no
        // "MENU_USAGE" entry the usage tab shows R.string.menu_usage.
        screenLanguages = appPreferenceHelper.getScreenLanguages()
        val homeScreen: ScreenLanguages? = screenLanguages?.firstOrNull { it.name == "MENU_PARK" }
        val historyScreen: ScreenLanguages? = screenLanguages?.firstOrNull { it.name == "MENU_BIKE" }
        val helpScreen: ScreenLanguages? = screenLanguages?.firstOrNull { it.name == "MENU_USAGE" }
        val settingsScreen: ScreenLanguages? = screenLanguages?.firstOrNull { it.name == "MENU_MOBC" }
        var menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationPark)
        menuItem.setTitle(homeScreen?.title ?: getString(R.string.menu_park))

        menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationBike)
        menuItem.setTitle(historyScreen?.title ?: getString(R.string.menu_bike))

        menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationUsage)
        menuItem.setTitle(helpScreen?.title ?: getString(R.string.menu_usage))

        menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationMobc)
        menuItem.setTitle(settingsScreen?.title ?: getString(R.string.menu_mobc))

        // Bike-only flavors hide the parking tab; parking-only flavors hide the bike tab
        if (FeatureFlags.isBikeOnlyFlavor1() || FeatureFlags.isBikeOnlyFlavor2() || FeatureFlags.isBikeOnlyFlavor3() || FeatureFlags.isBikeOnlyFlavor4() || FeatureFlags.isBikeOnlyFlavor5() || FeatureFlags.isBikeOnlyFlavor6() || FeatureFlags.isBikeOnlyFlavor7() || FeatureFlags.isBikeOnlyFlavor8() || FeatureFlags.isBikeOnlyFlavor9() || FeatureFlags.isBikeOnlyFlavor10() || FeatureFlags.isBikeOnlyFlavor11() || FeatureFlags.isBikeOnlyFlavor12()) {
            // This runs after the titles above, so in bike-only flavors the bike tab's title is
            // reset to the resource string, replacing any stored title, and its icon is replaced.
            var menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationBike)
            menuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_menu_bike)
            menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationBike)
            menuItem?.title = getString(R.string.menu_bike)
            menuItem = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationPark)
            menuItem?.setVisible(false)
        } else if (FeatureFlags.isParkingOnlyFlavor1() || FeatureFlags.isParkingOnlyFlavor2() || FeatureFlags.isParkingOnlyFlavor3() || FeatureFlags.isParkingOnlyFlavor4() || FeatureFlags.isParkingOnlyFlavor5() || FeatureFlags.isParkingOnlyFlavor6() || FeatureFlags.isParkingOnlyFlavor7() || FeatureFlags.isParkingOnlyFlavor8() || FeatureFlags.isParkingOnlyFlavor9() || FeatureFlags.isParkingOnlyFlavor10() || FeatureFlags.isParkingOnlyFlavor11() || FeatureFlags.isParkingOnlyFlavor12() || FeatureFlags.isParkingOnlyFlavor13() || "bikebh" == "saopaulo" || FeatureFlags.isParkingOnlyFlavor14() || FeatureFlags.isParkingOnlyFlavor15() || FeatureFlags.isParkingOnlyFlavor16() || FeatureFlags.isParkingOnlyFlavor17()) {
            val menuItem: MenuItem? = (binding.binding as BottomNavigationView).menu.findItem(R.id.NavigationBike)
            menuItem?.setVisible(false)
        }

        // Only the first entry of requiredPermissions is checked. The dialog cannot be dismissed
        // by back or an outside touch.
        if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            val string_permissions_guide: String = getString(R.string.permissions_guide)
            val setting_explanation: String = getString(R.string.go_to_settings)
            val dialogListener = MainActivityListener(this)
            val errorDialog = ErrorDialog(this)
            errorDialog.setupTitleColor()
            errorDialog.setupWidgetColor()
            errorDialog.title = string_permissions_guide
            errorDialog.message = setting_explanation
            errorDialog.positiveCallback = dialogListener
            errorDialog.setupOkButton()
            errorDialog.setupPositiveButton()
            errorDialog.cancelable = false
            errorDialog.canceledOnTouchOutside = false
            permissionDialog = errorDialog
            // Without window focus yet, the dialog is kept in permissionDialog and shown later
            // from onWindowFocusChanged.
            if (hasWindowFocus()) {
                permissionDialog?.show()
            }
        }

        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // updates are delivered only while the activity is started.
        val viewModel: HistoryViewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        viewModel.liveData.observe(this, LiveDataObserver(this, 8))
    }

    public override fun onPause() {
        super.onPause()

        val container = findViewById<View>(android.R.id.content)!!
        // Removal is by listener equality; the instance kept from onResume is passed here, so the
        // one added there is detached.
        globalLayoutListener?.let {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }

    public override fun onResume() {
        super.onResume()

        val root = findViewById<View>(android.R.id.content)!!
        // A new listener is created and stored on each resume; onPause removes it, so listeners do
        // not pile up across pause and resume cycles.
        val listener = LayoutListener(layoutListener, 0x01)
        globalLayoutListener = listener
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener)

        // Runs on every resume, so the stored user is refreshed each time the activity returns to
        // the foreground.
        updateUserData()
    }

    fun updateUserData() {
        // With no stored user, the global id sent is an empty string. When the stored user token
        // equals the empty string, the access token is sent instead.
        val request: UserUpdateRequest = UserUpdateRequest(appPreferenceHelper.getUser()?.globalId ?: "", if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken())

        try {
            // Offline, no request is made and a connection error goes to showError. Any exception
            // from the request is logged, and a generic message is shown instead.
            if (TimerHelper.isNetworkConnected(this)) {
                userUpdatePresenter.requestUserUpdate(request, 1)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    override fun onUserUpdated(response: UserResponse) {
        // The user is saved only when both the response body and its user are present, but the
        // badges are recomputed either way from the stored data.
        if (response.response != null && response.response!!.user != null) {
            val user: User = response.response!!.user!!
            appPreferenceHelper!!.saveUser(user)

            if (user.userType != null) {
                val type: Int = user.userType!!.toInt()
                when (type) {
                    else -> {}
                }
            }
        }
        updateBadges()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Clearing the field after showing it means this path shows the deferred dialog only once,
        // on the first focus gain.
        if (hasFocus && permissionDialog != null) {
            permissionDialog?.show()
            permissionDialog = null
        }
    }

    override fun setProgressVisible(active: Boolean) {
    }

    override fun setRefreshing(active: Boolean) {
    }

    override fun showError(error: ErrorMessage) {
        // Errors are only written to the debug log, with an empty string when there is no user
        // message.
        Log.d("MainActivity", error.message.userMessage ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The conditions are joined by "or", so any result whose resultCode is 1 or 124 is
        // forwarded whatever its request code. For example, request 5 with result 1 goes to the
        // fragment, and super is skipped for it.
        if (requestCode == 122 || resultCode == 1 || resultCode == 124) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data)

            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Recomputes all three badges from the stored data alone, with no network call, so it can run
     * after any save.
     */
    fun updateBadges() {
        var notificationCount: Int = 0
        var paymentPendingCount: Int = 0
        val inboxMessages: ArrayList<InboxMessage>? = appPreferenceHelper!!.getInboxMessages()
        if (inboxMessages != null) {
            for (notification: InboxMessage in inboxMessages) {
                // An inbox message whose read flag is null makes the non-null assertion throw.
                if (!notification.read!!) {
                    notificationCount = notificationCount + 1
                }
            }
        }
        val user: User? = appPreferenceHelper!!.getUser()
        if (user != null) {
            val openPurchaseCount: Int? = user.OpenPurchaseCount
            if (openPurchaseCount != null) paymentPendingCount = openPurchaseCount
        }
        // Unread messages and open purchases share one badge on the usage tab. For example, 2
        // unread messages and an OpenPurchaseCount of 3 give a badge of "5".
        val badgeCount: Int = notificationCount + paymentPendingCount

        // Active vehicles of types C, M, D and F count toward the parking tab, type B toward the bike tab
        val vehicles: ArrayList<Vehicle> = appPreferenceHelper!!.getVehicles()
        val parkVehicles: MutableList<Vehicle> = ArrayList()
        // Vehicle entries must be non-null because of the assertion. Only vehicles whose usage
        // exists and reports active are counted.
        for (vehicle: Vehicle? in vehicles) {
            if (vehicle!!.getUsage() != null && (vehicle.type == "C" || vehicle.type == "M" || vehicle.type == "D" || vehicle.type == "F") && vehicle.getUsage() != null && vehicle.getUsage()!!.isActived()) parkVehicles.add(vehicle)
        }
        val parkCount: Int = parkVehicles.size
        val bikes: MutableList<Vehicle> = ArrayList()
        for (vehicle: Vehicle? in vehicles) {
            if (vehicle!!.getUsage() != null && vehicle.type == "B" && vehicle.getUsage() != null && vehicle.getUsage()!!.isActived()) bikes.add(
                vehicle
            )
        }
        val bikeCount: Int = bikes.size

        // A count of zero removes the badge instead of showing "0", so a badge from an earlier
        // call does not linger.
        if (badgeCount > 0) {
            TimerHelper.setBadgeCount(this, binding.binding as BottomNavigationView, R.id.NavigationUsage, badgeCount.toString())
        } else {
            (binding.binding as BottomNavigationView).removeBadge(R.id.NavigationUsage)
        }
        if (parkCount > 0) {
            TimerHelper.setBadgeCount(this, binding.binding as BottomNavigationView, R.id.NavigationPark, parkCount.toString())
        } else {
            (binding.binding as BottomNavigationView).removeBadge(R.id.NavigationPark)
        }
        if (bikeCount > 0) {
            TimerHelper.setBadgeCount(this, binding.binding as BottomNavigationView, R.id.NavigationBike, bikeCount.toString())
        } else {
            (binding.binding as BottomNavigationView).removeBadge(R.id.NavigationBike)
        }
    }

    /**
     * The result is forwarded to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // A grant is passed to the map fragment as RESULT_OK with no data, through the same entry
        // point as forwarded activity results. After that, storeImei is called with the preference
        // helper.
        activityResultHandler.onActivityResult(requestCode, RESULT_OK, null)
        AppUtils.storeImei(this, appPreferenceHelper)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("Tag", "onSaveInstanceState Called")
        // A fixed key and value pair is written before super is called, so it is saved along with
        // the rest of the state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")

        super.onSaveInstanceState(outState)
    }
}
