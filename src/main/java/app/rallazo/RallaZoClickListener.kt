/*
 * Handles clicks on the RallaZo screen, chosen by the action number. Action 0 goes back, 1 submits
 * the label's text, and any other value opens QrCodeCupomActivity for a result under the
 * JOURNEYSCREEN request code.
 */
package app.rallazo

import android.view.View
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.ui.activities.rallazo.RallaZoActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity

class RallaZoClickListener(private val activity: RallaZoActivity, private val action: Int): View.OnClickListener {
    override fun onClick(view: View?): Unit = with(activity) {
        when (action) {
            0 -> onBackPressed()
            // The label text is read at click time, so the value currently shown is the one sent.
            1 -> sendRallaZo(binding.labelText.text.toString())
            else -> startActivityForResultSafely(QrCodeCupomActivity::class.java, IntentExtras.JOURNEYSCREEN)
        }
    }
}
