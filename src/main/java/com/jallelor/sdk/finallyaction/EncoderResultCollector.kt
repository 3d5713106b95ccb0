/*
 * Maps encoder outcomes onto FlowStates transitions: a Failure sends DoIfStatement with its
 * exception, Idle sends DoStatement, and every other outcome is dropped.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.Outcome
import com.jallelor.sdk.utils.checkActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EncoderResultCollector(
    private val logger: CoroutineScope,
    private val controller: FlowStates
) : FlowCollector<Outcome> {

    override suspend fun emit(value: Outcome) {
        // The scope check runs before any transition is fired.
        logger.checkActive()
        "Received: encoder " + value
        // Failure raises the same DoIfStatement event that CameraResultCollector raises for a
        // camera error.
        when (value) {
            is Outcome.Failure -> {
                FlowStates.getStateMachine(controller).transition(FlowStates.ActionBase.DoIfStatement(value.exception))
            }

            is Outcome.Idle -> FlowStates.getStateMachine(controller).transition(FlowStates.ActionBase.DoStatement)

            else -> Unit
        }
    }
}
