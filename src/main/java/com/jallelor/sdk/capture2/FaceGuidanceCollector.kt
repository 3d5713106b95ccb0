/*
 * Receives nullable frame callbacks from a flow. It drops nulls and hands each remaining callback
 * to the host's controller for processing, inside a block passed to I_2.k.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

class FaceGuidanceCollector (
    private val sink: CoroutineScope,
    private val host: CameraController,
) : FlowCollector<FrameSource2.ThisCallback?> {
    override suspend fun emit(value: FrameSource2.ThisCallback?) {
        // A null emission returns early, so the controller is never called with a null callback.
        val frameCallback = value ?: return
        CoroutineUtils.subscribeOnDispatchers(sink)
        I_2.k(q_2.b) {
            host.controller.process(frameCallback)
        }
    }
}
