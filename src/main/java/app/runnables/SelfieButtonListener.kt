/*
 * Click listener whose action is fixed by viewId at construction: 0 opens DorleMexActivity for a
 * result with request code 112, and any other value finishes the SelfieActivity.
 */
package app.runnables

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

class SelfieButtonListener(
    val activity: SelfieActivity,
    val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (viewId) {
            0 -> activity.startActivityForResultSafely(
                DorleMexActivity::class.java,
                112
            )
            else -> activity.finish()
        }
    }
}
