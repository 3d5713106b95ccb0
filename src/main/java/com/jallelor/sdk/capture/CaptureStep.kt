package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.CaptureController.Event2
import com.jallelor.sdk.capture.CaptureController.Event2.CannyFrameState
import com.jallelor.sdk.capture.CaptureController.Event2.FlashWithColor
import com.jallelor.sdk.capture.CaptureController.Event2.FlashingFrameState
import com.jallelor.sdk.capture.CaptureController.Event2.Idle
import com.jallelor.sdk.capture.CaptureController.Event2.SendViewState

// Dispatches one pending event to its handler; null and any other event do nothing.
private suspend fun CaptureController.captureStep(state: Event2?): Unit = when (state) {
    // A null state means nothing is pending, so the step returns without work; the else branch
    // likewise ignores event kinds not matched here instead of failing.
    null -> Unit
    is CannyFrameState -> sendFrame(state.frame)
    is FlashingFrameState -> dispatchEvent(state.frame)
    is SendViewState -> forwardEvent(state.gpaViewState)
    is FlashWithColor -> dispatchFlash(state.event)
    is Idle -> startPump()
    else -> Unit
}
