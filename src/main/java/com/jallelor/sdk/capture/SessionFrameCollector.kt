/*
 * Handles each processed frame: stops the capture timer, then, while a session exists, sends the
 * frame, its face oval area and finished flag downstream before handing the frame to the owner.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.MeteringAreaDefined
import com.jallelor.sdk.frame.FrameMessage.SendFrame
import com.jallelor.sdk.frame.FrameSource2.RectEvent.Ready as FrameEnabled
import kotlinx.coroutines.flow.FlowCollector

class SessionFrameCollector(private val owner: LivenessSession) : FlowCollector<FrameState> {
    override suspend fun emit(value: FrameState) {
        // Runs before the session check, so timing stops even when the frame is then dropped.
        owner.captureTimer.stopTiming()
        val session = owner.session ?: return
        owner.frameChannel.emit(SendFrame(value.frame.frame, false, session.frameIndex))
        owner.dataFlow.emit(MeteringAreaDefined(value.faceOvalRect))
        // GUESS: the frame's "enabled" flag is read as the sample closing the face path.
        owner.eventChannel.emit(FrameEnabled(value.isFinished))
        owner.setCameraFrame(value.frame.frame, session.frameIndex)
    }
}
