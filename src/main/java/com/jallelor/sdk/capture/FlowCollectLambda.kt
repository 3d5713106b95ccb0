/*
 * Each invocation suspends to emit a single CameraMessage.Idle into the owner's eventSink, read
 * fresh from the owner at call time.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.CameraMessage
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(
    private val owner: SessionHelper
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val sink = owner.eventSink
        sink.emit(CameraMessage.Idle)
    }

}
