/*
 * Feeds camera events into the FlowStates machine: only a CameraEvent.CameraError triggers a
 * transition, sending its exception as a DoIfStatement event, while other events change nothing.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.utils.checkActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CameraResultCollector(
    private val logger: CoroutineScope,
    private val controller: FlowStates
) : FlowCollector<CameraEvent> {

    override suspend fun emit(value: CameraEvent) {
        logger.checkActive()
        "Received: camera " + value
        // Any other camera event kind is ignored here.
        if (value is CameraEvent.CameraError) {
            FlowStates.getStateMachine(controller).transition(FlowStates.ActionBase.DoIfStatement(value.exception))
        }
    }
}
