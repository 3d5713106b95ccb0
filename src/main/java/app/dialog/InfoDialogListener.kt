package app.dialog

import android.app.Activity
import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich

/**
 * Button callbacks of the app's info dialogs; the kind says which dialog. Kind 5 is the splash's
 * connection dialog, whose button starts the splash again for a new round of attempts. Kind 13 is
 * the browser screen's closing message: the screen ends with RESULT_OK, which tells its caller
 * that the page's flow is done.
 */
class InfoDialogListener(val target: Any, val kind: Int) : DialogClickListener {

    override fun onClick(dialog: DialogInterface2, which: DialogWhich) {
        when (kind) {
            5 -> (target as Activity).recreate()
            13 -> {
                val activity = target as Activity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
