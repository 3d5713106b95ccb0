/*
 * Coroutine-scoped extractor that derives a FaceFeature from a Bitmap.
 */
package com.jallelor.sdk.frame;

import android.graphics.Bitmap;

import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FaceFeatureExtractor extends StoppableCoroutineScope {
    /**
     * Callers pass a Continuation and get back either the FaceFeature or the coroutine suspension
     * marker, which is why the return type is Object.
     */
    @Nullable
    Object extractFeature(@NotNull Bitmap bitmap, @NotNull Continuation<? super FaceFeature> continuation);
}
