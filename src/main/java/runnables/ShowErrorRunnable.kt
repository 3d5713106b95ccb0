package runnables

import app.parking.AppUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.rallazo.RallaZoActivity

/**
 * Runs on the UI thread after a failed or answered request: ends the loading state and shows the
 * message while the screen has focus. kind names the screen that posted it.
 */
class ShowErrorRunnable(
    private val kind: Int,
    private val activity: RallaZoActivity,
    private val error: ErrorMessage,
) : Runnable {
    override fun run() {
        activity.showLoading(false)
        if (activity.hasWindowFocus()) {
            AppUtils.createOkDialogDefault(activity, error).show()
        }
    }
}
