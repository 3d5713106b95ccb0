package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.FrameSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Forwards every emitted UI state to the blur view on the main dispatcher.
class BlurStateCollector(private val cameraController: CameraController) : FlowCollector<FrameSource2.UiState> {

    override suspend fun emit(value: FrameSource2.UiState) {
        // The state is captured per emission, and the collector suspends until the main dispatcher
        // has applied it, so updates reach the view in order.
        withContext(Dispatchers.Main, BlurProgressCollector(cameraController, value))
    }
}
