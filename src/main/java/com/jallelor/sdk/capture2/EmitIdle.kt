package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.JalleLorState2
import kotlinx.coroutines.CoroutineScope

// Publishes the idle state on the controller's shared event stream.
internal suspend fun CoroutineScope.emitIdle(source: CameraController) {
    // The event goes to the stream obtained from CameraController itself, so every caller
    // publishes to one stream.
    CameraController.events().sink().emit(JalleLorState2.JalleLorIdle)
}
