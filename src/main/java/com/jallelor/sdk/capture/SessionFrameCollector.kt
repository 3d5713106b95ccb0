package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.MeteringAreaDefined
import com.jallelor.sdk.frame.SendFrame
import com.jallelor.sdk.frame.rect.event.FrameEnabled
import kotlinx.coroutines.flow.FlowCollector

class SessionFrameCollector(private val owner: LivenessSession) : FlowCollector<FrameState> {
    override suspend fun emit(value: FrameState) {
        // The timer stops on every frame, even when no session exists and nothing else runs.
        owner.captureTimer.stop()
        val session = owner.session ?: return
        // Every emit and setCameraFrame call reads the frame index from the same session.
        owner.resultChannel.emit(SendFrame(value.camera, false, session.frameIndex))
        owner.dataFlow.emit(MeteringAreaDefined(value.bounds))
        owner.stateFlow.emit(FrameEnabled(value.isEnabled))
        owner.setCameraFrame(value.camera, session.frameIndex)
    }
}
