/*
 * Builds a suspend block that emits a UiState with the given point to the owner's lastFrameFlow.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.FrameSource2.UiState
import kotlinx.coroutines.CoroutineScope

/**
 * Nothing is emitted until a caller runs the returned block in a coroutine scope.
 */
internal fun PositionEmitter(owner: LivenessSession, pointX: Double, pointY: Double): suspend CoroutineScope.() -> Unit = {
    owner.lastFrameFlow.emit(UiState(pointX, pointY))
}
