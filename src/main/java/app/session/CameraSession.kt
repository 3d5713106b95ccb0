package app.session

import androidx.camera.view.PreviewView
import app.camera.CameraTask
import app.imaging.FocusResult
import app.tasks2.QualityFuture

/**
 * The open camera bound to the preview. The preview stand-in has no lens to drive, so a focus run
 * completes at once: it succeeds while the session is open and the metering point lies inside the
 * preview.
 */
class CameraSession(val previewView: PreviewView) : AutoCloseable {
    @Volatile
    var closed: Boolean = false
    val control: Control = Control()

    override fun close() {
        closed = true
    }

    inner class Control {
        val camera: Camera = Camera()
    }

    inner class Camera {
        val focusControl: FocusControl = FocusControl()
    }

    inner class FocusControl {
        fun startFocus(action: CameraTask): QualityFuture {
            val point = action.point
            val future = QualityFuture {
                FocusResult(!closed && point != null && point.x in 0.0f..1.0f && point.y in 0.0f..1.0f)
            }
            future.run()
            return future
        }
    }
}
