/*
 * Applies one rect event to the camera controller. Rect updates show and fill the debug overlay,
 * and an empty event hides it. A found face sets the progress status. Ready either resets frames
 * for a new liveness scan or finishes capture, and a supplementary frame switches the phase. Any
 * other event kind is ignored.
 */
package com.jallelor.sdk.capture2

import android.view.View

import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.progress.CaptureProgress

internal class FrameStateEmitter(
    private val state: FrameSource2.RectEvent,
    private val liveness: CameraController
) {

    suspend fun invokeSuspend() {
        when (state) {
            is FrameSource2.RectEvent.RectsUpdated -> {
                liveness.fullScreenBinding.livenessDebugOverlay.apply {
                    visibility = View.VISIBLE
                    setMagentaRect(state.left())
                    setGreenRect(state.top())
                    setRedRect(state.right())
                    setBlueRect(state.bottom())
                    // The refresh comes only after all four rects are set, so the overlay picks up
                    // the whole new set.
                    refresh()
                }
            }
            is FrameSource2.RectEvent.EmptyRectEvent -> {
                // GONE also removes the overlay from layout, not just from sight.
                liveness.fullScreenBinding.livenessDebugOverlay.visibility = View.GONE
            }
            is FrameSource2.RectEvent.FaceFound ->
                liveness.currentProgress.status =
                        CaptureProgress.Status.FACE_FOUND
            is FrameSource2.RectEvent.Ready -> {
                // A Ready event that is not done restarts the scan from fresh frames.
                if (!state.isDone()) {
                    // Reset frames
                    liveness.resetFrames()

                    liveness.state = CameraController.Phase.LIVENESS_SCAN
                } else {
                    // On a done event, the capture is finished before the phase and status mark it
                    // complete.
                    liveness.finishCapture()
                    liveness.state = CameraController.Phase.LIVENESS_FINISH
                    liveness.currentProgress.status = CaptureProgress.Status.COMPLETED
                }
            }
            is FrameSource2.RectEvent.SupplementaryFrame -> {
                liveness.state = CameraController.Phase.LIVENESS_SUPPLEMENTARY_FRAME
            }
            else -> { }
        }
    }
}
