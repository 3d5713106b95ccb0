package com.jallelor.sdk.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.analysis.AnalysisResult
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.params.SessionParams

/**
 * One camera preview of a liveness session: the camera frames of [frameSize] as the screen shows
 * them in a view of [viewSize]. It works out the part of the frame the view shows (the crop) and
 * the face oval inside it, judges each frame's face against the oval and hands the frame, the face
 * boxes, the face's scale and the crop to [processor].
 */
class PreviewSession(
    private val context: Context,
    private val camera: CameraSource2,
    private val frameSize: Size,
    private var viewSize: Size,
    private val config: SessionParams.SessionConfig,
    private val processor: FrameProcessor,
    private val orientation: Orientation,
) {
    /** Where the session's frames go. */
    interface FrameProcessor {
        fun processFrame(
            cameraFrame: CameraFrame2,
            bitmap: Bitmap,
            face: FaceFeature?,
            cropRegion: RectF,
            analysisResult: AnalysisResult,
            outputWidth: Int,
            outputHeight: Int,
            frameRotation: Int,
        ): AnalysisResult

        fun publishRects(faceBounds: Rect?, leftEye: Rect?, rightEye: Rect?, noseBasePosition: Rect?)

        fun applyScaleFactor(scaleFactor: Double, minScale: Double)

        fun publishCropRegion(cameraLayout: Rect, analyzerFrame: RectF)
    }

    /** The number of frames this preview has processed. */
    var frameIndex: Int = 0
        private set

    /** The height of the last face found, in frame pixels (0 while none is found). */
    var faceHeight: Int = 0
        private set

    private var crop: Rect = cropFor(viewSize)
    private var level: Int = 0
    private var readyFrames: Int = 0
    private var lastResult: AnalysisResult = AnalysisResult.NO_FACE

    /** The crop and the face oval (normalised to the crop) the screen draws. */
    fun faceValue(): CropRectLA = CropRectLA(crop, OVAL)

    /** The view changed size: the crop follows and goes to the processor. */
    fun updatePreviewSize(size: Size?) {
        viewSize = size ?: return
        crop = cropFor(viewSize)
        processor.publishCropRegion(crop, OVAL)
    }

    /**
     * Judges one frame and its face (null: none found) and returns the analyzer's result. The face
     * path advances one level for every [SessionParams.SessionConfig.framesPerLevel] frames with the
     * face in place, and starts again when the face leaves it.
     */
    fun process(frame: CameraFrame2, face: FaceFeature?): AnalysisResult {
        frameIndex++
        val bitmap = frame.frame.bitmap
        val oval = ovalInFrame()
        val faceLevel = face?.level
        val judged = when {
            face == null || faceLevel == null -> AnalysisResult.NO_FACE
            faceLevel < config.minFaceLevel -> AnalysisResult.TOO_FAR
            faceLevel > config.maxFaceLevel -> AnalysisResult.TOO_CLOSE
            else -> AnalysisResult.READY
        }
        if (judged == AnalysisResult.READY) {
            readyFrames++
            if (readyFrames >= config.framesPerLevel && level < config.levels) {
                level++
                readyFrames = 0
            }
        } else {
            level = 0
            readyFrames = 0
        }
        val faceBox = face?.bounds?.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
        faceHeight = faceBox?.height() ?: 0
        processor.publishRects(faceBox, null, null, null)
        processor.applyScaleFactor(faceLevel ?: 0.0, config.minFaceLevel)
        lastResult = processor.processFrame(
            frame, bitmap, face, oval, judged, level, config.levels, config.framesPerLevel,
        )
        return lastResult
    }

    /** The largest part of the frame with the view's aspect ratio, centred. */
    private fun cropFor(view: Size): Rect {
        // A landscape screen shows the frame turned, so its sides swap.
        val width = if (orientation.isLandscape()) frameSize.height else frameSize.width
        val height = if (orientation.isLandscape()) frameSize.width else frameSize.height
        if (view.width <= 0 || view.height <= 0) return Rect(0, 0, width, height)
        val viewAspect = view.width.toDouble() / view.height
        return if (width.toDouble() / height > viewAspect) {
            val w = (height * viewAspect).toInt()
            Rect((width - w) / 2, 0, (width - w) / 2 + w, height)
        } else {
            val h = (width / viewAspect).toInt()
            Rect(0, (height - h) / 2, width, (height - h) / 2 + h)
        }
    }

    /** The face oval in frame pixels. */
    private fun ovalInFrame(): RectF = RectF(
        crop.left + OVAL.left * crop.width(),
        crop.top + OVAL.top * crop.height(),
        crop.left + OVAL.right * crop.width(),
        crop.top + OVAL.bottom * crop.height(),
    )

    private companion object {
        /** The face oval, as a share of the crop (guessed: the middle three fifths across). */
        val OVAL = RectF(0.2f, 0.2f, 0.8f, 0.75f)
    }
}
