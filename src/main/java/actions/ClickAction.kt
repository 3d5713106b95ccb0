package actions

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity

/**
 * Clicks of the Pix screen: mode 0 is its back label, which leaves like the back key; any other
 * mode opens the payment history.
 */
class ClickAction(private val activity: PixActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> activity.startActivitySafely(PaymentHistoryActivity::class.java)
        }
    }
}
