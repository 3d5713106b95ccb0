package listeners

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity

/**
 * Clicks of the PicPay screen: mode 0 is its back label, which leaves like the back key; any other
 * mode opens the payment history.
 */
class ActivityClickListener(private val activity: PicPayActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> activity.startActivitySafely(PaymentHistoryActivity::class.java)
        }
    }
}
