package app.ui

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.DocumentDetectorActivity

/**
 * Kind 0: the upload screen's progress popup, made on the first uploaded file. It is shown while
 * the screen's progress flag is up and hidden when it drops.
 */
class CaptureDisplayTask(val activity: DocumentDetectorActivity, val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0 || activity.isFinishing) return
        val model = activity.sharedModel ?: return
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.detector_capture_title)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .create()
        activity.popupDialog = dialog
        activity.hasStarted = true
        model.progressFlag.e(activity) { busy -> if (busy == true) dialog.show() else dialog.dismiss() }
        model.progressFlag.i(true)
    }
}
