/*
 * Maps each streamer outcome collected from a flow to a FlowStates action and passes it to the
 * session's state machine. Retry outcomes are split by the runtime type of their payload, so
 * different server replies reach the machine as different actions. Outcomes with no mapping give
 * null and cause no transition.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.frame.Outcome2
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StreamerCollector(
    private val logger: CoroutineScope,
    private val session: FlowStates
) : FlowCollector<Outcome2> {

    override suspend fun emit(value: Outcome2) {
        CoroutineUtils.logCollect(logger)
        // the message is built but not logged
        "Received: streamer $value"
        // Disconnected is reported as a Failed action that wraps a NetworkException built with the
        // session's app context, so it takes the same failure path as Outcome2.Failed.
        val event = when (value) {
            is Outcome2.Streaming -> FlowStates.Action.Streaming
            is Outcome2.Stopped -> FlowStates.Action.Stopped
            // What the server sends back, by what it carries: the session reply, the verdict, the progress.
            is Outcome2.Retry -> when (val payload = value.payload) {
                is FaceSource -> FlowStates.ActionBase.Ready(payload)
                is CaptureResult -> FlowStates.ActionBase.ActionElse(payload)
                is Double -> FlowStates.ActionBase.ActionTry(payload)
                else -> FlowStates.Action.Retry(payload)
            }
            is Outcome2.Failure -> FlowStates.Action.StreamFailure(value.info)
            is Outcome2.Closed -> FlowStates.Action.Closed
            is Outcome2.Cancelled -> FlowStates.Action.StreamCancelled(value.code)
            is Outcome2.Failed -> FlowStates.Action.Failed(value.message)
            is Outcome2.Disconnected -> FlowStates.Action.Failed(NetworkException(FlowStates.getAppContext(session), "Claim timeout, socket disconnected"))
            else -> null
        }
        // The null check stops outcomes caught by the else branch from reaching transition.
        if (event != null) {
            FlowStates.getStateMachine(session).transition(event)
        }
    }
}
