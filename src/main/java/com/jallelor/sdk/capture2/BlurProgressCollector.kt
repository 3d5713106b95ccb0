package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2
import kotlinx.coroutines.CoroutineScope

// Applies the progress of a UI state to the camera controller's blur view.
internal class BlurProgressCollector(
    private val cameraController: CameraController,
    private val uiState: FrameSource2.UiState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Blur shrinks as progress grows: progress 0.25 gives inner blur 0.75, progress 1 gives 0,
        // clearing the blur.
        CameraController.getBlurView(cameraController).setInnerBlurProgress(1.0f - uiState.progress.toFloat())
    }
}
