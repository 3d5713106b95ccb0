package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.face.FaceSource

class GotoCoroutine{



    // The coroutine body does no work and completes with Unit
    private suspend fun runGoto() {
    }
    /**
     * Both sources are ignored, and the call returns without suspending.
     */
    suspend operator fun invoke(
        a1: FaceSource,
        a2: CameraSource2) {
        runGoto()
    }
}
