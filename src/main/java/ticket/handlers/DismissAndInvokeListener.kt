/*
 * Dialog button listener that dismisses the dialog and then runs the given function; every mode
 * value takes the same steps.
 */
package ticket.handlers

import android.content.DialogInterface

class DismissAndInvokeListener(private val function: () -> Unit, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                function()
            }

            else -> {
                dialog.dismiss()
                function()
            }
        }
    }
}
