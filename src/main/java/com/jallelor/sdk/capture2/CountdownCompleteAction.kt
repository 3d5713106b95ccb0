package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent

/**
 * Emits the countdown-complete event on the shared event bus.
 */
internal class CountdownCompleteAction(private val presenter: CameraController) {

    suspend fun run() {

        // Suspends until the shared event bus accepts the event, so this must be called from a
        // coroutine.
        CameraController.eventBus().events.emit(CountdownEvent.Type.COUNTDOWN_COMPLETE)
    }

}
