package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrame2

class CaptureController : BaseController() {

    // Captures a frame, hands the given camera frame on, then closes the session.
    private suspend fun processFrame(frame: CameraFrame2) {
        // Runs before drainPending, so the new frame is captured first.
        captureFrame()
        drainPending(frame)
        // Closes the session only after the frame has been handed on.
        finishSession()
    }

    companion object
}
