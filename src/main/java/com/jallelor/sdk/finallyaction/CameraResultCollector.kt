package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.utils.checkActive
import q8.F_2
import u8.FlowCollector

class CameraResultCollector(
    private val logger: F_2,
    private val controller: FlowStates
) : FlowCollector<CameraEvent> {

    override suspend fun emit(value: CameraEvent) {
        logger.checkActive()
        "Received: camera " + value
        // Only CameraError reaches stateMachine, carrying its exception; all other camera events
        // are ignored.
        if (value is CameraEvent.CameraError) {
            controller.stateMachine.c(FlowStates.DoState.DoIfStatement(value.exception))
        }
    }
}
