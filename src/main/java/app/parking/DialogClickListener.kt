/*
 * Turns a tap on an error dialog's button into AppUtils.openInboxMessage. It copies the
 * ErrorMessage's action, redirect, url, title and text into an InboxMessage, opens it with the
 * stored activity and fragment, and then dismisses the dialog.
 */
package app.parking

import android.app.Activity
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage

class DialogClickListener(val error: ErrorMessage, val activity: Activity, val fragment: Fragment, val mode: Int): dialogs.DialogClickListener
{
    override fun onClick(dialog: dialogs.DialogInterface2, which: dialogs.DialogWhich)
    {
        // createOkDialog passes mode 0 and createYesNoIconDialog2 passes 1, but every mode takes
        // the same path.
        when(mode)
        {
            0 ->
            {
                val message = InboxMessage(action = error.message.action, actionRedirect = error.message.actionRedirect, url = error.message.url, title = error.message.userTitle, message = error.message.userMessage)
                AppUtils.openInboxMessage(activity, message, fragment)
                dialog.dismiss()
            }
            else ->
            {
                val message = InboxMessage(action = error.message.action, actionRedirect = error.message.actionRedirect, url = error.message.url, title = error.message.userTitle, message = error.message.userMessage)
                AppUtils.openInboxMessage(activity, message, fragment)
                dialog.dismiss()
            }
        }
    }
}
