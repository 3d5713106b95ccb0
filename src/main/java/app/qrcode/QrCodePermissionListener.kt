/*
 * Serves two callbacks for the QR screen: dialog button clicks, chosen by the action number, and
 * the result of a multi-permission request. Every click branch dismisses the dialog first. All
 * branches except action 1 then resume scanning. Action 1 releases the bike using the ticket and
 * code stored on QrCodeActivity's companion, so those fields must be set before this dialog is
 * shown.
 */
package app.qrcode

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import dialogs.DialogWhich
import dialogs.DialogClickListener
import dialogs.DialogInterface2

class QrCodePermissionListener(
    private val activity: QrCodeActivity,
    private val action: Int
) : DialogClickListener, ActivityResultCallback<Map<String, Boolean>> {
    override fun onClick(dialog: DialogInterface2, which: DialogWhich) {
        when (action) {
            0 -> {
                dialog.dismiss()
                activity.resumeScanner()
            }
            1 -> {
                dialog.dismiss()
                // A single (avulso) ride sends ticket "0" in place of the screen's ticket.
                activity.releaseBike(if (QrCodeActivity.isAvulso) "0" else QrCodeActivity.ticketId, QrCodeActivity.qrCode)
            }
            // Actions 2 and any unlisted value behave the same as 0.
            2 -> {
                dialog.dismiss()
                activity.resumeScanner()
            }
            else -> {
                dialog.dismiss()
                activity.resumeScanner()
            }
        }
    }

    /**
     * The map pairs each permission name with whether it was granted. A denied or absent
     * BLUETOOTH_CONNECT entry leaves Bluetooth untouched.
     */
    override fun onActivityResult(rawResult: Map<String, Boolean>) {
        // Asks to turn Bluetooth on once the connect permission is granted.
        for (result in rawResult.entries) {
            val permission = result.key
            if (result.value && permission == "android.permission.BLUETOOTH_CONNECT") {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activity.enableBluetoothLauncher.launch(intent)
            }
        }
    }
}
