package app.capture

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.ml.DocumentLabel
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.controller.server.model.response.AttestationVerification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The capture's posted jobs; [kind] picks one. 0, 3 and 8 resume the capture after a refused
 * picture, 2 clears the failure display, 5 ends an error message, 6 advances to the next step
 * and 7 starts the capture once the camera is set up.
 */
class ControllerTask(val controller: DocumentCaptureController, val kind: Int) : Runnable {
    override fun run() {
        val c = controller
        if (c.finished) return
        when (kind) {
            0, 3, 8 -> {
                c.state = CaptureState.CAPTURING
                c.validFrames = 0
                c.setCaptureEnabled(false)
                c.showPreview(null, false)
                c.uploader?.close()
            }
            2 -> {
                c.setProcessing(false)
                c.uiModel?.photoHint?.i(null)
            }
            5 -> if (c.state == CaptureState.FAILED) {
                c.state = CaptureState.CAPTURING
                c.setStatus(c.steps[c.stepIndex].getStepLabelText(c.activity), com.dorlemex.documentdetector.controller.utils.MessageType.NORMAL, null)
            }
            6 -> {
                val code = c.detectedQuality
                c.advanceStep(if (code != DocumentLabel.FRAMING && code != null) code.message else null)
            }
            7 -> {
                c.running = true
                if (c.detector.isShowPopup) {
                    c.state = CaptureState.STEP_CHANGE
                    c.uiModel?.stepChanged?.i(true)
                    c.activity.runOnUiThread(app.ui.StepDisplayTask(c.activity, c.steps[c.stepIndex], 0))
                } else {
                    c.state = CaptureState.CAPTURING
                    c.scheduleStageTimeout()
                }
                c.beginCapture()
            }
        }
    }
}

/** Kind 0 opens the preview of the picture at [text]; kind 1 writes [text] to the capture log. */
class ControllerMessageTask(val controller: DocumentCaptureController, val text: String, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> controller.activity.openPreview(text)
            1 -> Log.i("DocumentCapture", text)
        }
    }
}

/** The camera screen's buttons: kind 0 takes a picture by hand, kind 1 retries the step. */
class ControllerListener(val controller: DocumentCaptureController, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val c = controller
        when (kind) {
            0 -> if (c.state == CaptureState.CAPTURING) {
                c.state = CaptureState.PROCESSING
                c.setCaptureEnabled(true)
                Thread { c.saveImage(c.detector.captureStages[c.captureIndex], true) }.start()
            }
            1 -> ControllerTask(c, 0).run()
        }
    }
}

/**
 * The upload screen's observers: kind 0 starts the first step once the attestation arrived, kind 1
 * advances once the server accepted an uploaded document.
 */
class ActivityObserver(val activity: DocumentDetectorActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null) return
        val c = activity.controller
        when (kind) {
            0 -> c.uploadCurrentStep()
            1 -> {
                val code = c.detectedQuality
                c.advanceStep(if (code != DocumentLabel.FRAMING && code != null) code.message else null)
            }
        }
    }
}

/** The attestation answer: published to the upload screen's model, or the capture ends with the error. */
class AttestationCallback(val controller: DocumentCaptureController, val startedAt: Long) : Callback<AttestationVerification> {
    override fun onResponse(call: Call<AttestationVerification>, response: Response<AttestationVerification>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            controller.viewModel?.attestation?.i(body)
        } else {
            controller.handleError(Exception(response.errorBody()?.string() ?: ("HTTP " + response.code())))
        }
    }

    override fun onFailure(call: Call<AttestationVerification>, t: Throwable) {
        controller.handleError(Exception(t.message, t))
    }
}
