/*
 * Work for QrCodeActivity, chosen by the action number. Action 0 returns RESULT_OK to the caller
 * with a success message and closes the screen. Any other value re-arms the scanner view.
 */
package app.qrcode

import android.app.Activity
import android.content.Intent
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QrCodeRunnable(private val activity: QrCodeActivity, private val action: Int): Runnable {
    override fun run(): Unit = with(activity) {
        when (action) {
            0 -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(IntentExtras.RESULT_MESSAGE, getString(R.string.process_finished_with_success)))
                finish()
            }
            else -> {
                (binding.scanner as ZXingScannerView).let {
                    // The activity is the decode handler, so the next scanned code is delivered
                    // back to it.
                    it.setResultHandler(this@with)
                    it.resumeCameraPreview(this@with)
                }
            }
        }
    }
}
