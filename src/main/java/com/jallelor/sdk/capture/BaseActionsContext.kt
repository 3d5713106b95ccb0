package com.jallelor.sdk.capture

import android.content.Context
import android.util.Size
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.PreviewSession
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.frame.CountdownEvent.CaptureStateSnapshot
import com.jallelor.sdk.frame.FrameAnalyzer
import com.jallelor.sdk.frame.FrameSource
import com.jallelor.sdk.frame.MeteringAreaDefined
import com.jallelor.sdk.frame.FrameSource2.UiState
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.params.SessionParams
import com.jallelor.sdk.ui.UiConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The base of the engine's actions contexts. The genuine-presence controller builds it bare; a
 * liveness session hands it the session's context, lens, parameters, screen wording and the
 * streams it shares with the screen (orientation in, errors, scale progress, camera metering and
 * capture mode out), and runs it on [ui].
 */
abstract class BaseActionsContext : BaseCoroutineScope, FrameSource {
    private var lens: CameraController? = null
    private var params: SessionParams? = null
    private var uiConfig: UiConfig? = null
    private var orientations: Flow<Orientation?>? = null
    private var errors: MutableSharedFlow<Result2>? = null
    private var scaleProgress: MutableSharedFlow<UiState>? = null
    private var metering: MutableSharedFlow<MeteringAreaDefined>? = null
    private var mode: MutableStateFlow<AssuranceType?>? = null

    constructor() : super()

    constructor(
        context: Context,
        camera: CameraController,
        params: SessionParams,
        config: UiConfig,
        orientationFlow: Flow<Orientation?>,
        resultFlow: MutableSharedFlow<Result2>,
        diagnosticsFlow: MutableSharedFlow<UiState>,
        diagnosticsFlow_: MutableSharedFlow<MeteringAreaDefined>,
        baseStateFlow: MutableStateFlow<AssuranceType?>,
        ui: CoroutineDispatcher,
    ) : super(ui) {
        this.lens = camera
        this.params = params
        this.uiConfig = config
        this.orientations = orientationFlow
        this.errors = resultFlow
        this.scaleProgress = diagnosticsFlow
        this.metering = diagnosticsFlow_
        this.mode = baseStateFlow
    }

    /** The size of the screen's preview view (null until the screen reports it). */
    internal var previewSize: Size? = null

    /** The preview the frames go through (null until the camera's preview size is known). */
    internal var session: PreviewSession? = null

    /** Where the preview hands its frames, boxes, scale and crop. */
    internal lateinit var sessionListener: PreviewSession.FrameProcessor

    /** Timed from the first frame the session takes to the first frame the analyzer samples. */
    internal val captureTimer: SegmentTimer = SegmentTimer()

    /** The frame analyzer of the session's parameters. */
    internal val detector: FrameAnalyzer get() = params!!.analyzer()

    /** The face's scale progress, for the screen. */
    internal val lastFrameFlow: MutableSharedFlow<UiState> get() = scaleProgress!!

    /** Where the camera is told the area to meter on. */
    internal val dataFlow: MutableSharedFlow<MeteringAreaDefined> get() = metering!!

    /** One signal per frame taken; the process loop collects it ([runProcessLoop]). */
    internal val frameSignals = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val pendingFrame = AtomicReference<CameraFrame2?>(null)
    private var lastSent: Pair<CameraFrame, Int>? = null

    /** The capture mode the screen shows. */
    fun modeState(): MutableStateFlow<AssuranceType?> = mode!!

    protected fun <T> MutableStateFlow<T>.update(value: T) {
        this.value = value
    }

    /** Hands [exception] to the session's listener as an error result. */
    suspend fun reportError(exception: JalleLorException) {
        errors!!.emit(Result2.Error(exception))
    }

    /** The frame last sent to the encoder, with the preview frame count it went with. */
    internal fun setCameraFrame(frame: CameraFrame, frameIndex: Int) {
        lastSent = frame to frameIndex
    }

    /**
     * Keeps the newest frame and signals the process loop; a frame not yet processed when the next
     * one comes is dropped, so a slow analysis never queues frames.
     */
    override suspend fun captureFrame(cameraFrame: CameraFrame2) {
        pendingFrame.set(cameraFrame)
        frameSignals.tryEmit(Unit)
    }

    /** The height of the face last found, in frame pixels (0 while none is found). */
    override fun getCurrentHandsDetectorBoxHeight(): Int = session?.faceHeight ?: 0

    /** One pass of the process loop: the newest frame, its face, then the preview's judgement. */
    internal suspend fun runProcessLoop() {
        val frame = pendingFrame.getAndSet(null) ?: return
        val preview = session ?: return
        if (preview.frameIndex == 0) captureTimer.startTiming()
        val face = params!!.extractor().extractFeature(frame.frame.bitmap)
        preview.process(frame, face)
    }

    sealed class GPAEvent {
        /**
         * toString is shared by every subclass, so data-class events still print only their class
         * name, never their frame or snapshot contents.
         */
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAEvent [$simpleName]"
        }

        data class NewFrame(
            val frame: CameraFrame,
        ) : GPAEvent()

        data class NewCannyUI(
            val gpaViewState: CaptureStateSnapshot
        ) : GPAEvent()
    }

    /**
     * Sealed, so a when over GPAState is exhaustive with Idle and Active.
     */
    sealed class GPAState {
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAState [$simpleName]"
        }

        object Idle : GPAState()
        object Active : GPAState()
    }

    companion object
}
