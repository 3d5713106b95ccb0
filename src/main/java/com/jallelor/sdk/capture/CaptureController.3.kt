package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.core.event.CaptureEvent
import com.jallelor.sdk.frame.SendFrame
import com.jallelor.sdk.presenter.Presenter
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.ExecutorCoroutineDispatcher as e0_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2

class CaptureController(
    private val eventFlow: I_2,
    private val resultCollector: I_2,
    private val outputFlow: e0_2,
) : ActionsContext() {

    /**
     * Must be assigned before collectFrames runs, or reading it throws.
     */
    private lateinit var actionHandler: Presenter

    // Only while the capture session is active: emits the begin event, then sends the frame for capture
    private suspend fun collectFrames(frame: CameraFrame) {
        // Frames arriving after the session stops are dropped here, before any event is emitted or
        // frame sent.
        if (!captureSession().isActive()) {
            return
        }
        CoroutineUtils.checkCapture(this)
        eventFlow.emit(CaptureEvent.Begin)
        // The begin event is emitted before the frame is sent, so collectors of eventFlow see it
        // first.
        resultCollector.emit(SendFrame(frame, true, actionHandler.frameIndex()))
    }

    // Startup steps in order: wait for the camera, capture, send the frame, finish the session
    private suspend fun runStartupSequence(frame: CameraFrame) {
        waitForCamera(frame)
        captureFrame()
        collectFrames(frame)
        // Runs even when collectFrames returned early.
        finishSession()
    }

    companion object
}
