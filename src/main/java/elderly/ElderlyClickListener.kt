/*
 * Routes clicks on the elderly screen by action code: 0 goes back, 1 submits the typed code, and
 * any other value opens the QR coupon screen for a result.
 */
package elderly

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import app.parking.IntentExtras

class ElderlyClickListener(val activity: ElderlyActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.submitElderlyCode(activity.binding.tieCode.text.toString())
            else -> activity.startActivityForResultSafely(QrCodeCupomActivity::class.java,IntentExtras.QR_CODE_CUPOM_REQUEST)
        }


    }
}
