/*
 * Runs the screen that scans a bike's QR code and unlocks its lock over Bluetooth LE. onCreate
 * wires the presenters, asks for Bluetooth and camera access, and reads the ticket context from
 * the launching intent. It also requests a user refresh that may open the selfie screen. A scan
 * goes from handleResult into onCodeScanned, which keeps the code's digits in the companion state
 * and may show a confirmation dialog. releaseBike sends the release request, and
 * onReleaseBikeSuccess saves the returned data and asks BleLocker to unlock the matching vehicle.
 * The LockerCallbacks methods then stop the BLE helpers and either finish with RESULT_OK or act
 * through QrCodeRunnable.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.presenter.UserUpdatePresenter
import app.ble.BleLocker
import app.ble.BleLockerTimers
import app.ble.LockerCallbacks
import app.callbacks.LauncherCallback
import androidx.core.content.ContextCompat
import preferences.AppPreferenceHelper as PreferenceStore
import app.di.AppModule
import modules.ActivityModule
import dialogs.ErrorDialog
import ticket.handlers.DialogClickAction as DialogListener
import app.adapter.DialogClickListener as ActivityDialogListener
import app.navigation.NavigationHelper
import app.navigation.NavigationUnused
import app.observers.RateView
import app.presenter.ReleaseBikePresenter
import app.qrcode.QrCodePermissionListener as QrCodeCallback
import app.qrcode.QrCodeClickListener
import app.qrcode.QrCodeRunnable
import app.releasebike.ReleaseBikeRequest
import app.request2.UserUpdateRequest
import app.tasks.DelayedTask
import app.ui.base.BaseActivity
import views.InfoView as UserUpdateView
import app.parking.AnalyticsParamsHelper
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import app.ui.binding.ListScreenBinding
import app.ui.binding.ScannerPanelBinding
import androidx.appcompat.widget.AppCompatImageButton
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import com.google.zxing.Result
import javax.inject.Inject
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Acts as the scanner's result handler, the EasyPermissions callback, and the view for both
 * presenters and the BLE lock helpers, so results from all of them come back into this one
 * instance.
 */
class QrCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, EasyPermissions.PermissionCallbacks, RateView,
    LockerCallbacks, UserUpdateView {
    /**
     * Request code passed to EasyPermissions for the camera request made in
     * requestCameraPermission.
     */
    val permissionRequestCode = 182
    /**
     * Request code that onActivityResult checks for a scan result carrying "text", "barcode_name"
     * and "is_lightened" extras.
     */
    val scanRequestCode = 184
    /**
     * Matches one or more consecutive digits, and onCodeScanned uses it to pull the vehicle code
     * out of the scanned text.
     */
    val numberRegex = "\\d+".toRegex()
    /**
     * Both launchers are registered in field initializers, so they exist before the activity is
     * started, as registerForActivityResult requires.
     */
    val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LauncherCallback(4))
    val bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), QrCodeCallback(this, 4))

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    @Inject
    lateinit var presenter: ReleaseBikePresenter

    @Inject
    lateinit var userUpdatePresenter: UserUpdatePresenter
    lateinit var binding: ScannerPanelBinding

    lateinit var mBleUtil: BleLocker
    lateinit var mGalveNexUtil: BleLockerTimers

    /**
     * Set while a camera permission prompt is outstanding so that onResume, resumeScanner and
     * denials cannot stack more prompts. It is cleared in onPermissionsGranted and
     * onPermissionsDenied.
     */
    private var cameraRequestPending = false

    /**
     * The order of steps matters: the presenters get their views before any request runs, and the
     * intent extras are copied into the companion fields before the title texts are chosen from
     * isAvulso.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerPanelBinding.inflateScanner(layoutInflater)
        setContentView(binding.root)

        // The presenters and preferences come from a component built by hand here, so the @Inject
        // fields are assigned directly rather than by an injector.
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val component = appModule.withDefaults()
        appPreferenceHelper = component.provideStorage()
        presenter = ReleaseBikePresenter()
        userUpdatePresenter = component.provideUserController()

        presenter.attachView(this)
        presenter.attachContext(this)

        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        if ("cityalpha" == "citybeta") {
            NavigationHelper.show(this, NavigationUnused())
        }

        // Asks to turn Bluetooth on when it is off
        try {
            // The labeled run block lets the Android 12 permission branch leave the Bluetooth
            // check early without leaving onCreate. The surrounding try swallows any exception
            // from this block.
            run bluetoothCheck@{
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (mBluetoothAdapter == null) {
                    Log.e("Bluetooth ", "not found")
                }

                if (!mBluetoothAdapter.isEnabled) {
                    // From Android 12 (S) on, Bluetooth calls need BLUETOOTH_CONNECT first. Once it
                    // is held, or on earlier versions, the user is asked to enable the adapter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // -1 is PackageManager.PERMISSION_DENIED. When the permission is missing,
                        // only the permission prompt is launched, and the enable request is not
                        // made on this pass.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == -1) {
                            bluetoothPermissionLauncher.launch(
                                arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                            )
                            return@bluetoothCheck
                        }
                    }
                    val enableIntent =
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

                    // launch returns at once, so the bonded-device logging below runs before the
                    // user answers the enable prompt.
                    enableBluetoothLauncher.launch(enableIntent)

                    val pairedDevices = mBluetoothAdapter.bondedDevices
                    if (pairedDevices.size > 0) {
                        for (device in pairedDevices) {
                            Log.e("Mac Addresses", "are:  ${mBluetoothAdapter.getRemoteDevice(device.address)}")
                        }

                    }
                }
            }
        } catch (e: Exception) {
        }

        // BleLocker is a shared instance from getInstance, while the timer helper is created per
        // activity and reports to this activity through registerListener.
        mBleUtil = BleLocker.getInstance()
        mGalveNexUtil = BleLockerTimers()
        mGalveNexUtil.registerListener(this)

        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        // BLE only starts once camera is granted. Otherwise the permission flow runs, and
        // onPermissionsGranted starts BLE later.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            mBleUtil.start(this, this)
        } else {
            requestCameraPermission()
        }

        val callUri = intent

        if (callUri != null) {
            // The companion fields outlive this instance: isAvulso is overwritten on each create,
            // but ticketId changes only when the extra is present, so an earlier ticket id stays
            // otherwise.
            isAvulso = callUri.getBooleanExtra(IntentExtras.IS_AVULSO, false)
            val extraBarcode: String? = callUri.getStringExtra(IntentExtras.TICKET_ID)

            if (extraBarcode != null) {
                ticketId = extraBarcode
            }
        }

        binding.header.setOnClickListener(QrCodeClickListener(this, 1))

        val screens = appPreferenceHelper.getScreenLanguages()
        // When the screen texts list is null, or a named screen is missing, the layout's own title
        // and subtitle stay unchanged.
        if (!isAvulso) {
            if (screens != null) {
                val releaseScreen = screens.find { it.name == "RELEASE_BIKE" }
                if (releaseScreen != null) {
                    binding.subtitle.text = releaseScreen.description
                }
                val rateScreen = screens.find { it.name == "DETACHED_RATE" }
                if (rateScreen != null) {
                    binding.title.text = rateScreen.title
                }
            }

        } else {
            val screen = screens?.find { it.name == "AVULSO_RATE" }

            if (screen != null) {
                binding.subtitle.text = screen.description
                binding.title.text = screen.title
            }
        }

        (binding.primaryButton as View).setOnClickListener(QrCodeClickListener(this, 2))

        // The global id falls back to an empty string when no user is saved. The token is the user
        // token, or the access token when the user token is empty.
        val request = UserUpdateRequest(
            appPreferenceHelper.getUser()?.globalId ?: "",
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken()
            else appPreferenceHelper.getUserToken()
        )
        // Offline, onError gets the message from TimerHelper.createErrorMessage, and an exception
        // from the request becomes the empty message instead. Both paths also resume the scanner.
        try {
            if (TimerHelper.isNetworkConnected(this))
                userUpdatePresenter.requestUserUpdate(request, 1)
            else
                onError(TimerHelper.createErrorMessage(this))
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(TimerHelper.createEmptyMessage(this))
        }

    }

    /**
     * The footer button's tag holds the flash state, and a null tag counts as off. For example, a
     * first tap reads null, so flag is false, the tag becomes true, the flash turns on where the
     * device has one, and the white icon is shown.
     */
    fun toggleFlash() {
        val flag: Boolean = (binding.footer as AppCompatImageButton).tag != null && (binding.footer as AppCompatImageButton).tag as Boolean
        (binding.footer as AppCompatImageButton).tag = !flag
        if ((binding.footer as AppCompatImageButton).tag as Boolean) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                (binding.scanner as ZXingScannerView).flash = true
            }
            (binding.footer as AppCompatImageButton).setImageResource(R.drawable.ic_firebase_white_24dp)
        } else {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                (binding.scanner as ZXingScannerView).flash = false
            }
            (binding.footer as AppCompatImageButton).setImageResource(R.drawable.ic_firebase_24dp)
        }
    }

    /**
     * The result handler is set again on every resume, and the scanner restarts only if its
     * started tag is false, which onPause sets.
     */
    override fun onResume() {
        super.onResume()
        (binding.scanner as ZXingScannerView).setResultHandler(this)
        (binding.footer as AppCompatImageButton).setOnClickListener {
            toggleFlash()
        }
        startScannerIfPermitted()
    }

    /**
     * Stops both BLE helpers and posts QrCodeRunnable only while the window has focus.
     */
    override fun onConnectionFailed() {
        mBleUtil.disconnect()
        mGalveNexUtil.stop()

        if (hasWindowFocus())
            runOnUiThread(QrCodeRunnable(this, 1))
    }

    /**
     * Unlike onConnectionFailed, this disconnects the lock but leaves the timer helper running,
     * and it posts the runnable without a focus check.
     */
    override fun onCloseLock() {
        runOnUiThread(QrCodeRunnable(this, 1))
        mBleUtil.disconnect()
        Log.e("ble", "onCloseLock: ")
    }

    /**
     * The caller receives RESULT_OK and a message extra under IntentExtras.RESULT_MESSAGE, and
     * this screen closes.
     */
    override fun onUnlockSuccess() {
        mBleUtil.disconnect()
        mGalveNexUtil.stop()

        setResult(Activity.RESULT_OK, Intent().putExtra(IntentExtras.RESULT_MESSAGE, getString(R.string.result_continues_activity)))
        finish()
    }

    override fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The secondary view is made INVISIBLE rather than GONE when hidden, so its layout space stays
     * reserved.
     */
    override fun showEmptyState(show: Boolean) {
        (binding.scanner as ZXingScannerView).visibility = if (show) View.GONE else View.VISIBLE
        (binding.secondaryButton as ListScreenBinding).root.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows an explanation dialog and issues the EasyPermissions request one after the other,
     * without waiting between them. The pending flag makes repeat calls return until a grant or
     * denial clears it.
     */
    fun requestCameraPermission() {
        if (cameraRequestPending) return
        cameraRequestPending = true
        val title = getString(2131952322)
        val message = getString(2131952325)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.create()
        builder.setPositiveButton(getText(2131952215), ActivityDialogListener(this, 6))
        builder.setNegativeButton(getText(2131951737), DialogListener(20))
        builder.show()

        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(this, permissionRequestCode, Manifest.permission.CAMERA)
                .setRationale(getString(2131952325))
                .setPositiveButtonText(getString(2131952324))
                .setNegativeButtonText(getString(2131952323))
                .build()
        )
    }

    /**
     * After stopping the scanner camera, this opens the chosen camera and releases it at once, and
     * it ignores a failed open. Clearing the started tag makes the next startScannerIfPermitted
     * call start the camera again.
     */
    override fun onPause() {
        super.onPause()
        (binding.scanner as ZXingScannerView).apply {
            stopCamera()

            // The loop stops at the first back-facing camera. With no back camera, cameraId ends
            // at the last index. With no cameras it stays -1, and Camera.open() with no argument
            // is used.
            var cameraId = -1
            val numberOfCameras = Camera.getNumberOfCameras()
            val cameraInfo: Camera.CameraInfo = Camera.CameraInfo()
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i
                    break
                }
                cameraId = i
            }

            var camera: Camera? = null
            try {
                camera = if (cameraId == -1) Camera.open() else Camera.open(cameraId)
            } catch (e: Exception) {
            }
            camera?.release()

            setTag(id, false)
        }
    }

    /**
     * The flash tag is set to the inverse of is_lightened, and toggleFlash then inverts it again.
     * So is_lightened true ends with the tag true and the flash on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            (binding.footer as AppCompatImageButton).tag = !data!!.getBooleanExtra("is_lightened", false)
            toggleFlash()
            if (resultCode == Activity.RESULT_OK) {
                qrCode = data.getStringExtra("text")!!
                val text = data.getStringExtra("text")
                val barcode_name = data.getStringExtra("barcode_name")!!
                onCodeScanned(text!!)
            }
        } else if (requestCode == 111) {
            if (resultCode == 0) {
                finish()
            }
        }
    }

    /**
     * The vehicles, tickets and user from the response are saved first. The vehicle whose code
     * equals the companion qrCode is then unlocked over BLE with its MAC and lock pin.
     */
    override fun onReleaseBikeSuccess(releaseBikeResponse: ReleaseBikeResponse) {
        resumeScanner()

        appPreferenceHelper.saveVehicles(releaseBikeResponse.response?.vehicles)
        appPreferenceHelper.saveTickets(releaseBikeResponse.response?.tickets)
        releaseBikeResponse.response?.user?.let { appPreferenceHelper.saveUser(it) }
        val vehicle = releaseBikeResponse.response?.vehicles?.find { it.code == qrCode }

        if (vehicle != null) {
            val lockPin = vehicle.lockPin
            try {
                mBleUtil.unlock(vehicle.getMac(), lockPin)

                val handler = Handler()
                // Handler() with no looper argument posts to the current thread's looper.
                // DelayedTask runs 500 ms after the unlock call and gets the same lock pin.
                handler.postDelayed(DelayedTask(26, this, lockPin), 500)
            } catch (e: Exception) {
                Log.e("ERROR", "failed unlocking")
            }
        }

        val handler = Handler()
        // Posted after 1000 ms whether or not a matching vehicle was found or the unlock threw.
        handler.postDelayed(QrCodeRunnable(this, 0), 1000)
    }

    /**
     * The scanner resumes even when no dialog is shown. The error dialog appears only while this
     * window has focus and cannot be dismissed by a back press or an outside tap.
     */
    override fun onError(error: ErrorMessage) {
        resumeScanner()

        if (hasWindowFocus()) {
            val icon = ContextCompat.getDrawable(
                this, R.drawable.ic_g_error_warning_black_24dp
            )
            val title = error.message.userTitle
            val message = error.message.userMessage

            val dialog = ErrorDialog(this)
            dialog.setupTitleColor()
            dialog.setupWidgetColor()

            dialog.icon = icon

            dialog.title = title
            dialog.message = message

            dialog.setupOkButton()

            dialog.setupPositiveButton()
            dialog.cancelable = false
            dialog.canceledOnTouchOutside = false
            dialog.show()
        }
    }

    /**
     * A denial asks again unless it is permanent, so the camera rationale comes back until
     * permission is granted or permanently denied.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        cameraRequestPending = false
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCameraPermission()
        }
    }

    /**
     * @param rawResult QR Code Object from Scanner
     */
    override fun handleResult(rawResult: Result) {
        // Scanning stops after the code is handed on, so no new result arrives until resumeScanner
        // calls resumeCameraPreview.
        rawResult.apply {
            val code = text
            barcodeFormat.name

            onCodeScanned(code)
            (binding.scanner as ZXingScannerView).stopCameraPreview()
        }
    }

    /**
     * Called both from the live scanner and from onActivityResult. The notification sound plays
     * first, and errors from playing it are ignored.
     */
    fun onCodeScanned(code: String) {
        // Keeps only the first run of digits in the scanned text, so "bike-0042?x=7" becomes
        // "0042". When the text has no digits, find returns null and an empty code is stored.
        qrCode = numberRegex.find(code)?.value ?: ""
        try {
            val notif = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(applicationContext, notif)
            r.play()
        } catch (e: Exception) {
        }
        val state = AnalyticsParamsHelper.connectionState
        // Any connection state other than 0 or 1 shows the first dialog, with QrCodeCallback cases
        // 3 and 2. onConnectionReset sets the state back to 0.
        if (state != 1 && state != 0) {
            val title = getString(R.string.result_qrcode_title_failure)
            val message = getString(2131951976)
            val positive = getString(2131952215)
            val dialog = ErrorDialog(this)
            dialog.setupTitleColor()
            dialog.setupWidgetColor()
            dialog.title = title
            dialog.message = Html.fromHtml(message)
            dialog.positiveText = positive
            dialog.negativeText = ""
            dialog.setupPositiveButton()
            dialog.setupNegativeButton()
            dialog.positiveCallback = QrCodeCallback(this, 3)
            dialog.negativeCallback = QrCodeCallback(this, 2)
            dialog.cancelable = false
            dialog.canceledOnTouchOutside = false
            dialog.show()
        } else if (ticketId != "" || isAvulso) {
            val title = getString(R.string.result_qrcode_title_failure)
            val message = getString(2131952424, qrCode)
            val positive = getString(2131952422)
            val secondary = getString(2131951737)
            val dialog = ErrorDialog(this)
            dialog.setupTitleColor()
            dialog.setupWidgetColor()
            dialog.title = title
            dialog.message = Html.fromHtml(message)
            dialog.positiveText = positive
            dialog.negativeText = secondary
            dialog.setupPositiveButton()
            dialog.setupNegativeButton()
            dialog.positiveCallback = QrCodeCallback(this, 1)
            dialog.negativeCallback = QrCodeCallback(this, 0)
            dialog.cancelable = false
            dialog.canceledOnTouchOutside = false
            dialog.show()
        }
    }

    /**
     * Overwrites the companion qrCode with the argument, so onReleaseBikeSuccess matches vehicles
     * against this value. The same token fallback as onCreate picks userToken or the access token.
     */
    fun releaseBike(ticketId: String?, qrCode: String?) {
        QrCodeActivity.qrCode = qrCode!!
        val request = ReleaseBikeRequest(
            mapOf(
                "ticketId" to ticketId.toString(),
                "QRCode" to qrCode.trim(),
                "userToken" to (if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken()
                else appPreferenceHelper.getUserToken()),
                "globalid" to appPreferenceHelper.getUser()?.globalId!!
            )
        )
        presenter.releaseBike(request)
    }

    /**
     * Starts the camera if it was stopped and resumes decoding, which handleResult paused with
     * stopCameraPreview.
     */
    fun resumeScanner() {
        startScannerIfPermitted()
        (binding.scanner as ZXingScannerView).resumeCameraPreview(this)
    }

    /**
     * Without the camera permission, this starts the permission flow instead, and the pending flag
     * limits that flow to one prompt at a time.
     */
    fun startScannerIfPermitted() {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // The scanner's id-keyed tag records whether its camera was started
            val started = ((binding.scanner as ZXingScannerView).getTag((binding.scanner as ZXingScannerView).id) ?: false) as Boolean
            if (!started) {
                startScanner()
            }
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Hides the flash button on devices without a flash, styles the scanner, and sets the started
     * tag to true after startCamera, which startScannerIfPermitted reads.
     */
    fun startScanner() {
        (binding.scanner as ZXingScannerView).apply {
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                (binding.footer as AppCompatImageButton).visibility = View.GONE
            }

            setBorderColor(Color.RED)
            setLaserColor(Color.YELLOW)
            setAutoFocus(true)
            setRotation(0f)

            // Huawei devices get a wider aspect tolerance of 0.5.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                this.setAspectTolerance(0.5f)
            }

            // Uses the same camera choice as onPause: with cameras facing front then back, index 0
            // is recorded first and then replaced by 1 at the break.
            var cameraId = -1
            val numberOfCameras = Camera.getNumberOfCameras()
            val cameraInfo: Camera.CameraInfo = Camera.CameraInfo()
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i
                    break
                }
                cameraId = i
            }
            startCamera(cameraId)
            setTag(id, true)
        }

        (binding.scanner as ZXingScannerView).setBorderColor(Color.WHITE)

        runOnUiThread(QrCodeRunnable(this, 1))
    }


    /**
     * The system result is forwarded to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Clears the pending flag, then starts the camera directly and the BLE helper, completing the
     * path onCreate left open when the camera was not yet granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        cameraRequestPending = false
        startScanner()
        mBleUtil.start(this, this)
    }

    /**
     * Handles the response to the update requested in onCreate. The user is read back from
     * preferences after saving, so a response without a user falls back to the stored one.
     */
    override fun onUserUpdated(response: UserResponse) {
        response.response?.user?.let { appPreferenceHelper.saveUser(it) }
        val user = appPreferenceHelper.getUser()
        if (user != null) {
            val caf = user.selfieCAF
            // The selfie screen opens only when the saved user has selfieCAF with hasSelfie
            // explicitly true. A null hasSelfie does not count.
            if (caf != null && caf.hasSelfie == true) {
                startActivityForResultSafely(SelfieActivity::class.java, 111)
            }
        }
    }

    /**
     * Both presenter loading callbacks map onto the single progress bar.
     */
    override fun setProgressVisible(active: Boolean) {
        showLoading(active)
    }

    override fun setRefreshing(active: Boolean) {
        showLoading(active)
    }

    override fun showError(error: ErrorMessage) {
        onError(error)
    }

    /**
     * Shared state kept in the companion so other classes can read or set it; it lasts beyond one
     * activity instance.
     */
    companion object {
        var ticketId: String = ""
        var qrCode: String = ""
        var isAvulso: Boolean = false
    }

    /**
     * Resetting to 0 puts the state back in the set that onCodeScanned accepts, so the next scan
     * no longer shows the first dialog.
     */
    override fun onConnectionReset() {
        AnalyticsParamsHelper.connectionState = 0
    }

}
