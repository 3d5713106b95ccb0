package app.solrolin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultCallback

/**
 * Kind 2 handles an activity result. Every other kind handles a permission map.
 */
class PermissionResultCallback(
    private val kind: Int,
    private val fragment: MapScreenFragment
) : ActivityResultCallback<Any>, h5.e_2 {

    override fun onActivityResult(result: Any) {
        when (kind) {
            2 -> {
                // resultado do ActivityResult
                if ((result as e.b_2).b() == Activity.RESULT_OK) {
                    val screenName = AppTypes.NoticeType.IRREGULARITY_NOTICE
                    val screenLang = fragment.screenLanguagesList
                        ?.firstOrNull { it.name == "BIKE_OPEN" }
                    val title = screenLang?.title ?: fragment.getString(R.string.bike_open_title)
                    val desc = screenLang?.description ?: fragment.getString(R.string.bike_open_description)
                    fragment.showConfirmDialog(
                        title,
                        desc,
                        fragment.selectedVehicle,
                        AppTypes.ActionType.UNLOCK_BLUETOOTH
                    )
                }
            }
            else -> {
                // permissões recebidas
                (result as Map<String, Boolean>).forEach { (perm, granted) ->
                    if (granted && perm == Manifest.permission.BLUETOOTH_CONNECT) {
                        // Only a granted BLUETOOTH_CONNECT asks to enable Bluetooth. Denied or
                        // other permissions are ignored.
                        fragment.activityLauncher.a(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    }
                }
            }
        }
    }

    override fun d(e: Exception) {
        // Only D4.n_2 is acted on. Other exceptions are ignored.
        if (e is D4.n_2) {
            val status = e.a
            try {
                // Nothing is launched once the fragment is detached.
                val act = fragment.activity ?: return
                status.c?.let {
                    val pi = it
                    F4.F_2.j(pi)
                    // The result goes to the activity under request code 122, not to this
                    // fragment.
                    act.startIntentSenderForResult(pi.intentSender, 122, null, 0, 0, 0)
                }
            } catch (_: IntentSender.SendIntentException) { }
        }
    }
}
