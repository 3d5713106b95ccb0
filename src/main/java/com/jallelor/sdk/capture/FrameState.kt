package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.analysis.AnalysisResult
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.face.model.FaceFeature

/**
 * One analysed frame offered to the face-path sampling: the camera frame and its picture, the face
 * found on it, the face oval, the analysis result, the face-path level ([id]) it was taken at,
 * whether it closes the capture, and its number within that level ([phase]).
 */
class FrameState(
    val frame: CameraFrame2,
    val bitmap: Bitmap,
    val faceFeature: FaceFeature?,
    val faceOvalRect: RectF,
    val result: AnalysisResult,
    val id: Int,
    val isFinished: Boolean,
    val phase: Int,
) {
    /** The camera's number for this frame; a sample spans the frames between two of these. */
    val movement: Int get() = frame.id
}
