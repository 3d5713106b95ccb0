/*
 * Handles a click for ChooseBikeActivity: type 0 closes the activity, and any other type loads the
 * image of the selected position.
 */
package app.bike

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

class ChooseBikeActionListener(
    private val actions: ChooseBikeActivity,
    private val type: Int,
): View.OnClickListener {
    override fun onClick(v: View?) {
        with(actions) {
            // For any non-zero type, selectedPosition must be set, since !! throws on null.
            when (type) {
                0 -> finish()
                else -> loadPositionImage(selectedPosition!!)
            }
        }
    }
}
