package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.codec.CodecSelector

class ThisCoroutine {
    /**
     * Both arguments are ignored, so the codec selection has no effect here.
     */
    suspend operator fun invoke(
        a1: Unit,
        a2: CodecSelector
    ) {
        runThis()
    }

    // The coroutine body does no work and completes with Unit
    private suspend fun runThis() {
    }
}
