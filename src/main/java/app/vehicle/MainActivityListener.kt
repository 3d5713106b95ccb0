/*
 * Serves the main activity as both a dialog click handler and a listener for a string task. A
 * dialog click asks for phone-state permission through EasyPermissions if it is missing, dismisses
 * the dialog, then requests the activity's required permissions. A successful task's result is
 * saved as the Firebase token, and a failed task is ignored.
 */
package app.vehicle

import androidx.core.app.ActivityCompat
import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich
import pub.devrel.easypermissions.EasyPermissions
import com.google.android.gms.tasks.OnCompleteListener as TaskListener
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.tasks.Task

class MainActivityListener(private val activity: MainActivity) : TaskListener<String>, DialogClickListener {

    override fun onClick(dialog: DialogInterface2, which: DialogWhich) {
        val act = activity
        if (!EasyPermissions.hasPermissions(act, "android.permission.READ_PHONE_STATE")) {
            EasyPermissions.requestPermissions(act, act.getString(2131952247), act.phoneStateRequestCode, "android.permission.READ_PHONE_STATE")
        }
        dialog.dismiss()
        // This request is made even when the phone-state request above has just been issued.
        ActivityCompat.requestPermissions(act, act.requiredPermissions, act.secondaryRequestCode)
    }

    override fun onComplete(task: Task<String>) {
        val act = activity
        if (task.isSuccessful) {
            val token = task.result as String
            act.appPreferenceHelper.saveFirebaseToken(token.toString())
        }
    }
}
