package com.jallelor.sdk.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

private suspend fun delayedProgressCoroutine(owner: CaptureController) {
    // After a fixed 3000 ms pause the owner is reset.
    delay(3000L)
    owner.resetState()
}

// The coroutine the session machine launches once the retries are spent, under the name of the
// compiled lambda class its graph calls.
internal fun `CaptureController$capturingInterceptor$1$1`(owner: CaptureController, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { delayedProgressCoroutine(owner) }
