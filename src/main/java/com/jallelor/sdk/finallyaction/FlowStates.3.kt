package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow as e0_2

internal class FlowStates(private val session: StreamProvider) : BaseCoroutineScope(), Cancellable {
    private suspend fun awaitCancel(actor: Actor) {
        // The Canceled connection state is emitted before JalleLorState.Canceled is published, so
        // the JSON event always precedes the public state.
        emitJson(connectionState = ConnectionState.Canceled)

        // Publishes the canceled state to the session's state flow
        (session.stateFlow() as e0_2).h(JalleLorState.Canceled(actor))
    }

    private suspend fun captureRequest(request: Event.Request) {
        // The collector starts before the capture is emitted, so states following it can be
        // collected.
        launchNewStateCollector()

        emitResult(capture = Event.Capture2(token = request.payload))
    }
}
