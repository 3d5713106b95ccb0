/*
 * Turns one countdown frame event into an action on a CameraController: starting its countdown,
 * moving it to the supplementary-frame stage, handling the result, or setting the window
 * brightness.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.utils.WindowUtils

internal class FrameEventHandler(
    private val frameEvent: CountdownEvent.FrameEvent,
    private val owner: CameraController
) {
    suspend operator fun invoke() {
        when (frameEvent) {
            is CountdownEvent.FrameEvent.Start -> CameraController.getCountdown(owner).start()
            is CountdownEvent.FrameEvent.TransitTo -> CameraController.setStage(
                owner,
                CameraController.Stage.GPA_SUPPLEMENTARY_FRAME
            )
            is CountdownEvent.FrameEvent.Result -> CameraController.handleResult(owner)
            is CountdownEvent.FrameEvent.UpdateBrightness -> frameEvent.brightness?.let {
                // A null brightness leaves the window unchanged; otherwise the value goes through
                // Double before reaching the Float setter.
                WindowUtils.setBrightness(
                    owner.window,
                    it.toDouble().toFloat()
                )
            }
        }
    }
}
