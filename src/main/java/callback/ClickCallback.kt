/*
 * One listener class serves two buttons of RegisterCardActivity: index 0 calls onCreditCard, and
 * any other index finishes the activity.
 */
package callback

import android.view.View

import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class ClickCallback(private val activity: RegisterCardActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.run {
            when (index) {
                0 -> onCreditCard()
                else -> finish()
            }
        }
    }
}
