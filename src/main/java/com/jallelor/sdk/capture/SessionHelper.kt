package com.jallelor.sdk.capture

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.analysis.CaptureOutcome
import com.jallelor.sdk.base.FaceCaptureController
import com.jallelor.sdk.base.FrameListener
import com.jallelor.sdk.base.TrackerSettings
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.cameray.CameraOptions
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.CameraMessage
import com.jallelor.sdk.frame.CameraSetting
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The frame processor of a presence capture: judges each frame through a [FaceCaptureController]
 * built once the camera API and the tracker's formulas are known, feeds it the camera's settings,
 * and asks the camera for a locked exposure while the capture runs (the controller suspends and
 * resumes it) and for idle once the capture is done.
 */
internal class SessionHelper(
    private val context: Context,
    private val cameraSettings: SharedFlow<CameraSetting>,
    internal val eventSink: MutableSharedFlow<CameraMessage>,
    private val captureDone: SharedFlow<Unit>,
    cameraProperties: StateFlow<CameraCharacteristics2?>,
    trackerSettings: StateFlow<TrackerSettings?>,
    private val measurement: CameraOptions,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), FrameProcessor, FrameListener.ListenerCallback {

    @Volatile
    internal var frameListener: FrameListener? = null
        private set

    init {
        launch {
            cameraProperties.filterNotNull()
                .combine(trackerSettings.filterNotNull()) { mode, settings -> mode to settings }
                .collect { (mode, settings) ->
                    frameListener = FaceCaptureController(context, mode, settings, this@SessionHelper, measurement)
                }
        }
        launch { cameraSettings.collect(StateCollector(this@SessionHelper)) }
        launch { captureDone.collect(DoneCollector(this@SessionHelper)) }
    }

    /** The capture has finished: the camera goes idle. */
    internal fun onDone() {
        launch { FlowCollectLambda(this@SessionHelper)(this) }
    }

    override fun onCaptureSuspended() {
        launch { FlowEmitLambda(this@SessionHelper, false)(this) }
    }

    override fun onCaptureResumed() {
        launch { FlowEmitLambda(this@SessionHelper, true)(this) }
    }

    override fun getScope(): Bitmap? = frameListener?.lastBitmap

    override fun getSupportError(): Float = frameListener?.score?.toFloat() ?: Float.NaN

    override fun getUseFallbackScheduler(): String? = frameListener?.status

    override fun getWarpCore(): Double? = frameListener?.score

    override fun processFrame(bitmap: Bitmap, faceFeature: FaceFeature?): CaptureOutcome? =
        frameListener?.getFaceResult(bitmap, faceFeature)

    companion object {
        internal fun messageSink(owner: SessionHelper): MutableSharedFlow<CameraMessage> = owner.eventSink
    }
}
