package app.solrolin

import app.capture.CaptureState
import app.capture.DocumentCaptureController
import java.util.TimerTask

/**
 * Kind 2: the current capture stage ran out of time. The capture moves on to the next stage (for
 * example from automatic to manual capture) and starts its timer; the last stage just goes on.
 */
class StageTimeoutTask(val controller: DocumentCaptureController, val kind: Int) : TimerTask() {
    override fun run() {
        if (kind != 2) return
        val c = controller
        c.mainHandler.post {
            if (!c.finished && c.state == CaptureState.CAPTURING && c.captureIndex < c.detector.captureStages.size - 1) {
                c.captureIndex += 1
                c.beginCapture()
                c.scheduleStageTimeout()
            }
        }
    }
}
