/*
 * Coroutine-scoped frame source with a suspend-style capture and an int height query.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.cameray.CameraFrame2;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameSource extends StoppableCoroutineScope {
    /**
     * Completes with Unit, so the Object returned is either Unit or the coroutine suspension
     * marker.
     */
    @Nullable
    Object captureFrame(@NotNull CameraFrame2 cameraFrame, @NotNull Continuation<? super Unit> continuation);

    int getCurrentHandsDetectorBoxHeight();
}
