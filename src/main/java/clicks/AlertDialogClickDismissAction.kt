package clicks

import android.content.DialogInterface

/** A dialog button that only closes its dialog; kind tells which screen set it. */
class AlertDialogClickDismissAction(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
