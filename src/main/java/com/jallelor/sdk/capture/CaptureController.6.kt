package com.jallelor.sdk.capture

import android.graphics.Bitmap
import com.jallelor.sdk.analysis.CaptureOutcome
import com.jallelor.sdk.cameray.CapturedFrame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.FeedbackMapper
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.utils.CoroutineUtils
import com.jallelor.sdk.utils.ThrottleGate
import com.tinder.StateMachine

/**
 *  This class is in charge of managing states that are involved in the process of a capture.
 *
 *  It contains an internal StateMachine to manage the states of the capture process, driven by incoming camera frames.
 */

internal class CaptureController : BaseActionsContext() {

    private var currentSession: CaptureOutcome? = null
    private lateinit var camera: FrameProcessor
    private lateinit var stateMachine: StateMachine<Action, Event, SideEffect>
    private lateinit var gate: ThrottleGate

    override suspend fun processFrame(frame: CapturedFrame, bitmap: Bitmap, feature: FaceFeature?) {
        // Frames the gate blocks still yield the coroutine before returning, so other work can run
        // between camera frames.
        if (gate.isBlocked(feature == null)) {
            CoroutineUtils.yieldNow(this)
            return
        }

        // A null result from the processor skips the frame and leaves the stored session
        // unchanged.
        val newSession = camera.processFrame(bitmap, feature) ?: return
        val newAnalysis = newSession.analysis

        // Equal analysis to the stored one drops the frame here, so state events and UI feedback
        // fire only when the analysis changes, not on every frame.
        if (newAnalysis == currentSession?.analysis) return

        currentSession = newSession
        CoroutineUtils.yieldNow(this)
        "GPA CannyState: $newAnalysis"

        sendEvent(newAnalysis.stateName, newSession.thresholds)
        stateMachine.transition(Event.CannyUiEvent(FeedbackMapper.toFeedback(newAnalysis)))
    }

    override suspend fun onStop(frame: CapturedFrame) {
        // Stop transitions the state machine only while the job is active.
        if (job.isActive) stateMachine.transition(Event.FrameEvent(frame))
    }

    companion object
}
