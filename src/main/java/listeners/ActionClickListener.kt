package listeners

import android.app.Activity
import android.content.Intent
import android.view.View

/**
 * The document preview's buttons: [action] 1 confirms (RESULT_OK) and 0 asks for a retry
 * (RESULT_CANCELED). Either way the preview's [intent] goes back with the result and the screen
 * closes.
 */
class ActionClickListener(private val activity: Activity, private val intent: Intent, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        activity.setResult(if (action == 1) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
}
