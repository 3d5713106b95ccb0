/*
 * Implements three callback interfaces on one object that holds an activity reference. A dialog
 * click closes the report screen with an OK result. An activity result closes the problems screen.
 * A completed task stores a token for the login screen.
 */
package app.tasks3

import androidx.activity.result.ActivityResultCallback
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResult
import com.google.android.gms.tasks.OnCompleteListener

// One instance serves one of several callbacks; kind selects which body runs.
class MultiplexCallback(@JvmField val target: Any?, val kind: Int) : OnCompleteListener<Any?>, ActivityResultCallback<Any?>, dialogs.DialogClickListener {

    override fun onClick(dialog: dialogs.DialogInterface2, which: dialogs.DialogWhich) {
        // Each method casts target to its own activity type and throws ClassCastException if
        // target is a different type.
        val activity = target as ReportProblemsActivity
        // -1 is RESULT_OK, which is handed back to whatever started this screen.
        activity.setResult(-1)
        activity.finish()
    }

    override fun onActivityResult(result: Any?) {
        result as ActivityResult
        val activity = target as ProblemsActivity
        // Only RESULT_OK (-1) closes the screen; a cancelled result (0) leaves it open.
        if (result.resultCode == -1) {
            activity.finish()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val activity = target as LoginActivity
        // The token is saved only when the task succeeded.
        if (task.isSuccessful) {
            val prefs = activity.appPreferenceHelper
            val token = task.result
            prefs.saveFirebaseToken(token.toString())
        }
    }
}
