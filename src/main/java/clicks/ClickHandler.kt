package clicks

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity

/** The click listeners of the problem list screen; kind picks the button. */
class ClickHandler(val owner: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Back and close both leave the list.
            0, 1 -> (owner as ProblemsActivity).finish()
        }
    }
}
