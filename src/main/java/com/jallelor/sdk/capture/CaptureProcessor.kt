/*
 * Connects preview frame callbacks to a LivenessSession. Frame analysis runs synchronously through
 * the session's detector. The publish methods each launch a coroutine on the session and pass
 * their values to an emitter object. The session therefore supplies both the analysis logic and
 * the scope in which rectangle, crop and scale updates are emitted.
 */
package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.core.PreviewSession
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.params.SessionParams
import com.jallelor.sdk.analysis.AnalysisResult
import kotlinx.coroutines.launch

/**
 * Handles the preview frame callbacks for a [LivenessSession].
 */

internal class CaptureProcessor(
    private val session: LivenessSession,
    private val faceSource: SessionParams,
) : PreviewSession.FrameProcessor {

    /**
     * Returns the detector's result unchanged. getSessionConfig() must be non-null on every frame,
     * because each !! throws NullPointerException otherwise; the same config also supplies the
     * frame skip count.
     */
    override fun processFrame(
        cameraFrame: CameraFrame2,
        bitmap: Bitmap,
        face: FaceFeature?,
        cropRegion: RectF,
        analysisResult: AnalysisResult,
        outputWidth: Int,
        outputHeight: Int,
        frameRotation: Int,
    ): AnalysisResult =
        session.detector.analyzeFrame(
            cameraFrame,
            bitmap,
            face,
            cropRegion,
            analysisResult,
            outputWidth,
            outputHeight,
            frameRotation,
            // GUESS: "camera ready" read as the debug frame capture being on.
            session.cameraHelper.isFrameCaptureEnabled() || faceSource.getSessionConfig()!!.isEnabled(),
            faceSource.getSessionConfig()!!.getFrameSkip()
        )

    override fun publishRects(
        faceBounds: Rect?,
        leftEye: Rect?,
        rightEye: Rect?,
        noseBasePosition: Rect?,
    ) {
        // launch returns at once, so the callback does not wait for emission; the nose base
        // rectangle is passed on as cameraBounds.
        session.launch {
            RectEmitter2(
                session = session,
                faceBounds = faceBounds,
                leftBounds = leftEye,
                rightBounds = rightEye,
                cameraBounds = noseBasePosition
            ).emit()
        }
    }

    override fun applyScaleFactor(scaleFactor: Double, minScale: Double) {
        publishSizeChange(scaleFactor, minScale)
    }

    override fun publishCropRegion(cameraLayout: Rect, analyzerFrame: RectF) {
        session.launch {
            RectEmitter(session, cameraLayout, analyzerFrame)(this)
        }
    }

    private fun publishSizeChange(scaleFactor: Double, minScale: Double) {
        // scaleFactor is passed as pointX and minScale as pointY.
        session.launch {
            PositionEmitter(
                owner = session,
                pointX = scaleFactor,
                pointY = minScale
            )(this)
        }
    }

}
