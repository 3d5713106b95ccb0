package com.jallelor.sdk.capture

import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.frame.Outcome

/** Passes an error into [owner] error flow as a
 * [Outcome.Failure], wrapping it in an [UnexpectedErrorException]. */
internal class ErrorEmitter(private val owner: FrameProcessor, private val error: Exception) {

    /**
     * Suspends until the error flow accepts the failure; the original exception is kept as the
     * cause, not emitted on its own.
     */
    suspend fun emitError() {
        owner.errorFlow.emit(Outcome.Failure(UnexpectedErrorException(owner.context, error)))
    }
}
