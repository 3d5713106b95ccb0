package com.jallelor.sdk.capture2

import kotlinx.coroutines.CoroutineScope

// Starts the camera controller's blur listener in the receiving scope.
internal class ProgressRunner(private val cameraController: CameraController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The listener runs in the scope passed in, so cancelling that scope stops it.
        CameraController.startBlurListener(cameraController, scope)
    }
}
