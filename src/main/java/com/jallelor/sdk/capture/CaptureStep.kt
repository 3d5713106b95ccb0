package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.CaptureSession.SideEffect as Event2
import com.jallelor.sdk.capture.CaptureSession.SideEffect.CannyFrameState
import com.jallelor.sdk.capture.CaptureSession.SideEffect.FlashWithColor
import com.jallelor.sdk.capture.CaptureSession.SideEffect.FlashingFrameState
import com.jallelor.sdk.capture.CaptureSession.SideEffect.Idle
import com.jallelor.sdk.capture.CaptureSession.SideEffect.SendViewState

// Dispatches one pending event to its handler; null and any other event do nothing.
private suspend fun CaptureController.captureStep(state: Event2?): Unit = when (state) {
    // A null state means nothing is pending, so the step returns without work; the else branch
    // likewise ignores event kinds not matched here instead of failing.
    null -> Unit
    is CannyFrameState -> sendFrame(state.frame)
    is FlashingFrameState -> dispatchEvent(state.frame)
    is SendViewState -> forwardEvent(state.viewState)
    is FlashWithColor -> dispatchFlash(state.event)
    is Idle -> startPump()
    else -> Unit
}

// The flash machine's transition handler runs each side effect through the step above.
internal suspend fun CaptureController.handleAction(action: Event2?) = captureStep(action)
