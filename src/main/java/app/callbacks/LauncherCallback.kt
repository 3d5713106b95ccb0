package app.callbacks

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The answer to an activity started for a result; the kind names the request. 4: the request to
 * turn Bluetooth on, refused when the result is not RESULT_OK.
 */
class LauncherCallback(private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> if (result.resultCode != Activity.RESULT_OK) Log.e("Bluetooth ", "not enabled")
            else -> throw IllegalArgumentException("Unknown LauncherCallback kind $kind")
        }
    }
}
