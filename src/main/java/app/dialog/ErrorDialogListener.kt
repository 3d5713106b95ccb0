/*
 * Routes dialog button clicks and text input to different screens, with the integer kind choosing
 * the branch and target and argument cast to whatever that branch needs. In onClick, kind 8
 * handles an error message shown over a browser screen, and every other kind resumes a vehicle's
 * Bluetooth setup on a map fragment. In onInput, kind 3 sends a typed station id from a ticket
 * activity, and every other kind does the same from a ticket fragment. The instance keeps no state
 * of its own beyond the three constructor values.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import app.ui.base.BaseActivity.Companion.showToast
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import dialogs.DialogInterface2 as AppDialog
import dialogs.DialogClickListener
import dialogs.DialogWhich
import dialogs.InputCallback
import kotlin.jvm.internal.Ref
import app.parking.TimerHelper
import station.request.StationParams
import app.solrolin.MapScreenFragment
import app.ui.ticket.TicketFragment

/**
 * Shared implementation of several unrelated callbacks; [kind] selects which behaviour a method runs.
 */
class ErrorDialogListener(val kind: Int, val target: Any?, val argument: Any?) :
    DialogClickListener, InputCallback {

    /**
     * Each branch casts target and argument without checking, so the caller must pass the pairing
     * that matches its kind.
     */
    override fun onClick(dialog: AppDialog, which: DialogWhich) {
        val argument = this.argument
        val target = this.target
        when (kind) {
            8 -> {
                val message = target as ErrorMessage
                val activity = argument as BrowserActivity
                val redirect = message.message.action
                // The action field is a nullable Boolean, so the link opens only when it is true
                // and the redirect type is exactly "WEB".
                if (redirect != null && redirect && message.message.actionRedirect == "WEB") {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(message.message.url)
                    activity.startActivity(intent)
                }
                // Dismissal runs whether or not a link was opened.
                dialog.dismiss()
            }

            else -> {
                val fragment = target as MapScreenFragment
                val vehicleRef = argument as Ref.ObjectRef<*>
                // The vehicle is read from the reference's element when the button is clicked, not
                // when the listener is built, so whatever the reference holds at that moment
                // becomes the fragment's selection.
                fragment.selectedVehicle = vehicleRef.element as Vehicle
                // From API 31 the Bluetooth scan and connect permissions must be granted at
                // runtime, so newer devices request them, while older ones ask the system to turn
                // on the adapter.
                if (Build.VERSION.SDK_INT >= 31) {
                    val permissions = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
                    fragment.permissionLauncher.launch(permissions)
                } else {
                    val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                    fragment.activityLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Takes the text entered in the dialog as a station id and asks the station presenter to load
     * that station.
     */
    override fun onInput(dialog: AppDialog, editable: CharSequence) {
        val argument = this.argument
        val target = this.target
        when (kind) {
            3 -> {
                val stationIds = target as Array<String>
                val activity = argument as SubTabTicketActivity
                val stationId = editable.toString()
                // Writing into slot 0 lets whoever holds the shared array see the id typed here.
                stationIds[0] = stationId
                val user = activity.appPreferenceHelper.getUser()
                if (user != null) {
                    val id = user.globalId
                    if (id != null) {
                        activity.userId = id
                    }
                }
                // An empty user token falls back to the access token, so the request always
                // carries one of the two.
                val operatorCode = if (activity.appPreferenceHelper.getUserToken() == "") {
                    activity.appPreferenceHelper.getAccessToken()
                } else {
                    activity.appPreferenceHelper.getUserToken()
                }
                val accessToken = activity.appPreferenceHelper.getIMEI()
                val userId = activity.userId
                // With no current location, the safe call yields null and toString turns it into
                // the text "null".
                val latitude = PlataformaMobcApplication.currentLocation?.latitude.toString()
                val longitude = PlataformaMobcApplication.currentLocation?.longitude.toString()
                val params = StationParams(accessToken, operatorCode, userId, stationId, latitude, longitude)
                try {
                    // Without a network connection, no request is sent and the activity receives a
                    // built error message instead.
                    if (TimerHelper.isNetworkConnected(activity)) {
                        // The id "0" is refused with a toast instead of being requested.
                        if (stationId != "0") {
                            activity.bikeStationPresenter.requestStation(params)
                        } else {
                            activity.showToast("Estação inválida!", 0)
                        }
                    } else {
                        activity.onRequestError(TimerHelper.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    // Any exception while sending clears the loading state and reports an empty
                    // message to the activity.
                    activity.setLoading(false)
                    Log.e("Plataforma", "Error: ", e)
                    activity.onRequestError(TimerHelper.createEmptyMessage(activity))
                }
            }

            else -> {
                // This branch builds the same request as kind 3 for a fragment, but it has no
                // network check or exception handling.
                val stationIds = target as Array<String>
                val fragment = argument as TicketFragment
                val stationId = editable.toString()
                stationIds[0] = stationId
                val user = fragment.appPreferenceHelper.getUser()
                if (user != null) {
                    val id = user.globalId
                    if (id != null) {
                        fragment.userId = id
                    }
                }
                val operatorCode = if (fragment.appPreferenceHelper.getUserToken() == "") {
                    fragment.appPreferenceHelper.getAccessToken()
                } else {
                    fragment.appPreferenceHelper.getUserToken()
                }
                val params = StationParams(
                    fragment.appPreferenceHelper.getIMEI(),
                    operatorCode,
                    fragment.userId,
                    stationId,
                    PlataformaMobcApplication.currentLocation?.latitude.toString(),
                    PlataformaMobcApplication.currentLocation?.longitude.toString()
                )

                if (stationId != "0") {
                    fragment.bikeStationPresenter.requestStation(params)
                } else {
                    fragment.showToast("Teste Estacao nao existe!!!!")
                }
            }
        }
    }
}
