package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.utils.CoroutineUtils
import q8.F_2
import q8.I_2
import u8.f_2
import w8.q_2

class FrameCollector (
    private val sink: F_2,
    private val host: CameraController,
) : f_2<FrameSource2.ThisCallback?> {
    override suspend fun emit(value: FrameSource2.ThisCallback?) {
        // A null frame callback is dropped without reaching the controller, so only non-null
        // callbacks are processed.
        val frameCallback = value ?: return
        CoroutineUtils.subscribeOnDispatchers(sink)
        I_2.k(q_2.b) {
            host.controller.process(frameCallback)
        }
    }
}
