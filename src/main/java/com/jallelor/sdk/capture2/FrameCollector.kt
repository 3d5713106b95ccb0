package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.utils.CoroutineUtils
import q8.F_2
import q8.I_2
import u8.f_2
import w8.q_2

internal class FrameCollector(
    private val scope: F_2,
    private val owner: CameraController,
) : f_2<CountdownEvent.FrameEvent> {

    override suspend fun emit(value: CountdownEvent.FrameEvent) {
        // Checks the scope first, so a frame arriving after cancellation throws here instead of
        // reaching the camera controller.
        CoroutineUtils.throwCurrentCoroutineExceptionIfNotActive(scope)

        // Each event gets a fresh FrameEventHandler run inside I_2.k with q_2.b.
        I_2.k(q_2.b) {
            FrameEventHandler(value, owner).invoke()
        }
    }
}
