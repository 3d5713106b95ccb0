package app.ui

import androidx.appcompat.app.AlertDialog
import app.capture.CaptureState
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.DocumentDetectorStep

/**
 * Announces a capture step. Kind 0 (camera): a popup with the step's illustration and label; the
 * capture of the step starts when it is confirmed. Kind 1 (upload): the dialog that asks for the
 * step's file, or cancels the capture.
 */
class StepDisplayTask(val activity: DocumentDetectorActivity, val step: DocumentDetectorStep, val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val label = step.getStepLabelText(activity)
        when (kind) {
            0 -> {
                val dialog = AlertDialog.Builder(activity)
                    .setIcon(step.illustration)
                    .setMessage(label)
                    .setCancelable(false)
                    .setPositiveButton(R.string.detector_ok) { _, _ ->
                        val controller = activity.controller
                        controller.uiModel?.stepChanged?.i(false)
                        controller.state = CaptureState.CAPTURING
                        controller.scheduleStageTimeout()
                    }
                    .create()
                activity.popupDialog = dialog
                dialog.show()
            }
            1 -> {
                val dialog = AlertDialog.Builder(activity)
                    .setTitle(label)
                    .setMessage(R.string.detector_upload_body)
                    .setCancelable(false)
                    .setPositiveButton(R.string.detector_upload_action) { _, _ -> activity.uploadDocument(null) }
                    .setNegativeButton(R.string.detector_cancel) { _, _ -> activity.cancelPopupUpload(null) }
                    .create()
                activity.uploadDialog = dialog
                dialog.show()
            }
        }
    }
}
