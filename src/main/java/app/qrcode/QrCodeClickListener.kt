/*
 * Handles clicks on the QR screen, with the branch fixed by the action number given at
 * construction. Each branch runs inside `with(activity)`, so unqualified calls such as
 * `resumeScanner`, `getString` and `layoutInflater` resolve to the activity. The clearing branch
 * resets the companion fields that QrCodePermissionListener later reads to release a bike. The
 * dialog branch inflates an input layout and passes its edit field to a DialogClickListener with
 * code 7, which receives the typed value when OK is pressed.
 */
package app.qrcode

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.history.DialogClickListener
import dialogs.DialogHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import ticket.handlers.DialogClickAction

/**
 * Action 0 restarts scanning, 1 clears the shared QR state and leaves, any other value asks for the
 * code in a dialog.
 */
class QrCodeClickListener(private val activity: QrCodeActivity, private val action: Int): View.OnClickListener {
    override fun onClick(view: View?): Unit = with(activity) {
        when (action) {
            0 -> {
                resumeScanner()
            }
            1 -> {
                // Clears the scanned data before leaving the screen.
                QrCodeActivity.ticketId = ""
                QrCodeActivity.qrCode = ""
                QrCodeActivity.isAvulso = false
                onBackPressed()
            }
            else -> {
                val builder = AlertDialog.Builder(this)
                val title = getString(R.string.title_label_document)
                val message = getString(R.string.content_label_document)
                // The parent is null because the dialog supplies the container once the view is
                // set on the builder.
                val dialogView = layoutInflater.inflate(R.layout.dialog_input_mask, null)
                builder.apply {
                    setTitle(title)
                    setMessage(message)
                    create()
                    setView(dialogView)
                    // The `!!` throws if the inflated layout has no etInput view.
                    val editText = dialogView.findViewById<EditText>(R.id.etInput)!!
                    DialogHelper.setCursorDrawable(editText, R.drawable.vertical_cursor_orange)
                    editText.visibility = View.VISIBLE
                    // Inside `apply`, `this` is the builder, so `this@with` is needed to pass the
                    // activity to the listener.
                    setPositiveButton("OK", DialogClickListener(7, editText, this@with))
                    setNegativeButton(activity.getText(R.string.cancel), DialogClickAction(19))
                    show()
                }
            }
        }
    }
}
