package app.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.capture.CaptureState
import app.capture.DocumentCaptureController
import app.imaging.FrameImage
import app.imaging.PictureTaker
import app.session.CameraSession
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.DocumentDetector
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * The capture's camera: binds the back camera's preview to the activity's lifecycle, then hands
 * preview frames one at a time to the capture on [executor]. The next frame is taken only when
 * the previous one is closed. In automatic mode a frame the capture accepts is kept open and a
 * picture is taken. While the preview has no frame (no camera), the capture sees no document.
 */
class CameraController {
    var executor: ExecutorService? = null
    var activity: DocumentDetectorActivity? = null
    var previewView: PreviewView? = null
    var callbacks: CameraCallbacks? = null
    var focusAction: CameraTask? = null
    var detector: DocumentDetector? = null
    var session: CameraSession? = null
    var pictureTaker: PictureTaker? = null

    fun start() {
        val view = previewView!!
        val owner = activity!!
        val cameraSession = CameraSession(view)
        session = cameraSession
        pictureTaker = PictureTaker(view, detector?.compressQuality ?: 90)
        val providerFuture = ProcessCameraProvider.getInstance(owner)
        providerFuture.addListener({
            try {
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(view.surfaceProvider)
                if (!cameraSession.closed && !owner.isFinishing) {
                    cameraSession.camera = providerFuture.get().bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(owner))
        view.post { nextFrame() }
    }

    private fun nextFrame() {
        val view = previewView ?: return
        val current = session
        if (current == null || current.closed || activity?.isFinishing == true) return
        val bitmap = view.getBitmap()
        if (bitmap == null) {
            executor!!.execute {
                val controller = callbacks as? DocumentCaptureController
                if (controller != null && controller.running && (controller.state == CaptureState.CAPTURING || controller.state == CaptureState.SEARCHING)) {
                    controller.showNoDocument()
                }
                view.postDelayed({ nextFrame() }, FRAME_INTERVAL_MS)
            }
            return
        }
        val frame = FrameImage(bitmap, Runnable { view.postDelayed({ nextFrame() }, FRAME_INTERVAL_MS) })
        executor!!.execute { analyze(frame) }
    }

    private fun analyze(frame: FrameImage) {
        val controller = callbacks as? DocumentCaptureController
        if (controller == null || !controller.running || (controller.state != CaptureState.CAPTURING && controller.state != CaptureState.SEARCHING)) {
            frame.close()
            return
        }
        controller.uploader = frame
        val focused = controller.isUploadSuccessful()
        controller.frameCounter++
        val accepted = focused && controller.analyzeFrame(frame.bitmap)
        if (accepted && controller.isAutomaticCapture()) {
            controller.state = CaptureState.PROCESSING
            controller.saveImage(controller.detector.captureStages[controller.captureIndex], true)
        } else {
            frame.close()
        }
    }

    companion object {
        const val FRAME_INTERVAL_MS = 100L
    }
}
