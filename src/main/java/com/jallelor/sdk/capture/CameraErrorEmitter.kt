/*
 * Emits an error as a CameraError on the owning session's error channel, first wrapping
 * non-CameraException errors with the owner's context.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.frame.CameraEvent.CameraError
import kotlinx.coroutines.CoroutineScope

internal class CameraErrorEmitter(private val error: Exception, private val owner: CameraSession) {

    /**
     * Needs a CoroutineScope receiver, so it is called inside a coroutine scope.
     */
    suspend fun CoroutineScope.emitError() = if (error is CameraException) {
        owner.errorChannel.emit(CameraError(error))
    } else {
        // Map unexpected errors to camera sdk errors.
        owner.errorChannel.emit(CameraError(CameraException(owner.context, error)))
    }
}
