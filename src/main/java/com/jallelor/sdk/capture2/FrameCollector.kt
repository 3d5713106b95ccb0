/*
 * Collects countdown frame events from a flow, checking the given scope before each one and then
 * passing it to a new FrameEventHandler bound to the CameraController.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

internal class FrameCollector(
    private val scope: CoroutineScope,
    private val owner: CameraController,
) : FlowCollector<CountdownEvent.FrameEvent> {

    override suspend fun emit(value: CountdownEvent.FrameEvent) {
        // The scope check runs before any handler is built for this event.
        CoroutineUtils.throwCurrentCoroutineExceptionIfNotActive(scope)

        I_2.k(q_2.b) {
            FrameEventHandler(value, owner).invoke()
        }
    }
}
