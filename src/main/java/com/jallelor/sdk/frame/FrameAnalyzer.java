/*
 * Coroutine-scoped analyzer that turns a camera frame, its bitmap and an incoming AnalysisResult
 * into a non-null AnalysisResult.
 */
package com.jallelor.sdk.frame;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jallelor.sdk.cameray.CameraFrame2;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.analysis.AnalysisResult;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameAnalyzer extends StoppableCoroutineScope {
    /**
     * Runs synchronously, unlike the extractor, and only faceFeature may be null.
     */
    @NotNull
    AnalysisResult analyzeFrame(@NotNull CameraFrame2 cameraFrame, @NotNull Bitmap bitmap, @Nullable FaceFeature faceFeature, @NotNull RectF rectF, @NotNull AnalysisResult analysisResult, int width, int height, int index, boolean enabled, int mode);
}
