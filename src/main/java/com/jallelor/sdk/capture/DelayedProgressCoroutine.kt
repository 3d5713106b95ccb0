package com.jallelor.sdk.capture

import kotlinx.coroutines.delay

private suspend fun delayedProgressCoroutine(owner: CaptureController) {
    // After a fixed 3000 ms pause the owner is reset.
    delay(3000L)
    owner.resetState()
}
