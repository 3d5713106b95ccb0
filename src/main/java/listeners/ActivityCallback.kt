package listeners

import android.app.Activity
import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich

/**
 * Button of a dialog that closes the screen behind it; action tells the callers' dialogs apart.
 */
class ActivityCallback(private val activity: Activity, private val action: Int) : DialogClickListener {
    override fun onClick(dialog: DialogInterface2, which: DialogWhich) {
        dialog.dismiss()
        activity.finish()
    }
}
