package app.camera

import android.graphics.BitmapFactory
import app.analytics.AnalyticsTracker
import app.analytics.EventDefinition
import app.capture.DocumentCaptureController
import app.dialog.NotificationPayload
import app.imaging.FocusPoint
import app.net.RetrofitBuilder
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CaptureTakenEvent
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.input.CaptureStage
import java.io.File
import java.util.Calendar

/**
 * Two camera jobs in one class. A focus action: a metering [point] with its mode [flags], built
 * from a point (the builder) and then from that builder (the action). A saved-picture callback:
 * once the picture at [path] is written it is checked (manual mode) and handed to the capture.
 */
class CameraTask {
    var point: FocusPoint? = null
    var flags: Int = 0
    var camera: CameraController? = null
    var path: String? = null
    var saved: RetrofitBuilder? = null
    var freeSpaceKb: Long = 0

    constructor(point: FocusPoint, flags: Int) {
        this.point = point
        this.flags = flags
    }

    constructor(builder: CameraTask) {
        this.point = builder.point
        this.flags = builder.flags
    }

    constructor(camera: CameraController, path: String, saved: RetrofitBuilder, freeSpaceKb: Long) {
        this.camera = camera
        this.path = path
        this.saved = saved
        this.freeSpaceKb = freeSpaceKb
    }

    /**
     * In manual mode the picture is analysed first: a rejected picture is retried, up to twice;
     * the third one is accepted. An accepted picture is shown and processed.
     */
    fun onImageSaved() {
        val target = saved!!
        val controller = target.controller as DocumentCaptureController
        val filePath = path!!
        if (!controller.isAutomaticCapture()) {
            if (controller.failedFrames < 2 && !controller.analyzeFrame(BitmapFactory.decodeFile(filePath))) {
                controller.failedFrames++
                controller.scheduleRetry(null)
                return
            }
            controller.failedFrames = 0
        }
        val sizeKb = File(filePath).length() / 1024
        controller.pendingCapture = NotificationPayload(filePath, null, sizeKb)
        controller.uiModel?.busy?.i(false)
        controller.showPreview(BitmapFactory.decodeFile(filePath), true)
        val elapsed = Calendar.getInstance().timeInMillis - controller.captureStartMillis
        AnalyticsTracker.logEvent(EventDefinition.CAPTURE_TAKEN, CaptureTakenEvent(FeedbackMode.CAPTURE, elapsed, sizeKb))
        controller.processCapture(filePath, target.stage as CaptureStage?, filePath)
    }

    /** The preview had no frame to take: as a picture with no document, the capture tries again. */
    fun onNoFrame() {
        val controller = saved!!.controller as DocumentCaptureController
        controller.showNoDocument()
        controller.scheduleRetry(null)
    }

        fun onError(error: Exception) {
        error.printStackTrace()
        val controller = saved!!.controller as DocumentCaptureController
        controller.handleFailure(controller.activity.getString(controller.detector.messageSettings.errorBodyResId))
    }
}
