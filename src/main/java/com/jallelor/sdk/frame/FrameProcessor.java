/*
 * Coroutine-scoped processor that maps a bitmap and an optional face feature to a nullable
 * CaptureOutcome, and also exposes four read-only properties.
 */
package com.jallelor.sdk.frame;

import android.graphics.Bitmap;

import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.analysis.CaptureOutcome;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameProcessor extends StoppableCoroutineScope {
    @Nullable
    Bitmap getScope();

    float getSupportError();

    @Nullable
    String getUseFallbackScheduler();

    @Nullable
    Double getWarpCore();

    /**
     * Synchronous, unlike the suspend-style extractor, so callers must handle a null outcome
     * directly.
     */
    @Nullable
    CaptureOutcome processFrame(@NotNull Bitmap bitmap, @Nullable FaceFeature faceFeature);
}
