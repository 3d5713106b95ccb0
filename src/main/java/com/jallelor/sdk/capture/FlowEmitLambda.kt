/*
 * Sends one SetExposureLocked message, carrying the constructor's emitEnabled flag as locked, to
 * the sink SessionHelper returns for owner, each time invoke runs.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.CameraMessage
import kotlinx.coroutines.CoroutineScope

internal class FlowEmitLambda(
    private val owner: SessionHelper,
    private val emitEnabled: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        run {
            val emitter = SessionHelper.messageSink(owner)
            val msg = CameraMessage.SetExposureLocked(locked = emitEnabled)

            emitter.emit(msg)
        }
    }
}
