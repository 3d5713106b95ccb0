package app.session

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.view.PreviewView
import app.camera.CameraTask
import app.imaging.FocusResult
import app.tasks2.QualityFuture

/**
 * The open camera bound to the preview. A focus run drives the bound camera's lens at the metering
 * point; while no camera is bound, it completes at once: it succeeds while the session is open and
 * the metering point lies inside the preview.
 */
class CameraSession(val previewView: PreviewView) : AutoCloseable {
    @Volatile
    var closed: Boolean = false
    @Volatile
    var camera: androidx.camera.core.Camera? = null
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
            val bound = camera
            val future = QualityFuture {
                val inside = !closed && point != null && point.x in 0.0f..1.0f && point.y in 0.0f..1.0f
                if (!inside || bound == null) {
                    FocusResult(inside)
                } else {
                    val meteringPoint = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f).createPoint(point!!.x, point.y, point.size)
                    val metering = FocusMeteringAction.Builder(meteringPoint, action.flags).build()
                    try {
                        FocusResult(bound.cameraControl.startFocusAndMetering(metering).get().isFocusSuccessful)
                    } catch (e: Exception) {
                        FocusResult(false)
                    }
                }
            }
            future.run()
            return future
        }
    }
}
