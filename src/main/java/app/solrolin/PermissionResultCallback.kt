/*
 * Acts both as an activity-result callback and as a Play Services task failure listener for
 * MapScreenFragment. With kind 2 the result is an ActivityResult, and RESULT_OK opens a
 * confirmation dialog to unlock the selected vehicle over Bluetooth. Any other kind reads the
 * result as a permission map and, once BLUETOOTH_CONNECT is granted, asks the system to enable
 * Bluetooth through activityLauncher. onFailure offers the user the resolution carried by a
 * ResolvableApiException.
 */
package app.solrolin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.types.ActionType
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnFailureListener
import enums.NoticeType

class PermissionResultCallback(
    private val kind: Int,
    private val fragment: MapScreenFragment
) : ActivityResultCallback<Any>, OnFailureListener {

    override fun onActivityResult(result: Any) {
        when (kind) {
            2 -> {
                // resultado do ActivityResult
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    val screenName = NoticeType.IRREGULARITY_NOTICE
                    // Dialog texts come from the screen language entry named BIKE_OPEN, falling
                    // back to string resources when the list is null or has no such entry.
                    val screenLang = fragment.screenLanguagesList
                        ?.firstOrNull { it.name == "BIKE_OPEN" }
                    val title = screenLang?.title ?: fragment.getString(R.string.bike_open_title)
                    val desc = screenLang?.description ?: fragment.getString(R.string.bike_open_description)
                    fragment.showConfirmDialog(
                        title,
                        desc,
                        fragment.selectedVehicle,
                        ActionType.UNLOCK_BLUETOOTH
                    )
                }
            }
            else -> {
                // permissões recebidas
                (result as Map<String, Boolean>).forEach { (perm, granted) ->
                    if (granted && perm == Manifest.permission.BLUETOOTH_CONNECT) {
                        fragment.activityLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    }
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Only a ResolvableApiException is acted on. Other exceptions are ignored.
        if (e is ResolvableApiException) {
            val status = e.status
            try {
                // Without an attached activity nothing is shown.
                val act = fragment.activity ?: return
                status.resolution?.let {
                    val pi = it
                    Preconditions.checkNotNull(pi)
                    // Started with request code 122 on the activity, so the outcome goes to the
                    // activity's result handling, not to this callback; a SendIntentException is
                    // swallowed.
                    act.startIntentSenderForResult(pi.intentSender, 122, null, 0, 0, 0)
                }
            } catch (_: IntentSender.SendIntentException) { }
        }
    }
}
