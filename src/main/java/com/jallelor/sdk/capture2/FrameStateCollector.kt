/*
 * Receives each rect event from a flow, first passes the held scope to CoroutineUtils.cancelScope,
 * then hands the event to a new FrameStateEmitter.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2
import com.jallelor.sdk.utils.CoroutineUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FrameStateCollector(
    private val scope: CoroutineScope,
    private val source: CameraController
) : FlowCollector<FrameSource2.RectEvent> {

    override suspend fun emit(value: FrameSource2.RectEvent): Unit {
        CoroutineUtils.cancelScope(scope)
        // The emitter changes views, and Android views must be touched on the main thread.
        withContext(Dispatchers.Main) {
            FrameStateEmitter(value, source).invokeSuspend()
        }
    }

}
