/*
 * Builds and runs a face liveness capture session. A companion factory builds fixed session
 * parameters from constants and the face source, seeds the shared camera state, constructs the
 * session and forwards camera errors to reportError. On construction the session sets the capture
 * mode, creates a progress tracker whose listener publishes frames remaining to the output flow,
 * and resets or republishes progress as the screen phase changes. It then starts collectors for
 * orientation, preview sizes, frame sizes paired with orientation, frame signals and samples. Each
 * sample is emitted and advances the tracker, and a finished sample moves the state machine from
 * Idle to Stopped, which is published on the state flow.
 */
package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.logging.FrameLogger
import com.jallelor.sdk.logging.ResultLogger
import com.jallelor.sdk.params.SessionParams
import com.jallelor.sdk.progress.ProgressStep
import com.jallelor.sdk.progress.ProgressTracker
import com.jallelor.sdk.settings.DefaultSettings
import com.jallelor.sdk.ui.UiConfig
import com.jallelor.sdk.ui.UiResources
import com.jallelor.sdk.ui.UiStatus
import com.jallelor.sdk.utils.DelayRange
import android.util.Size
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameAnalyzer
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.frame.FrameSource2.RectEvent
import com.jallelor.sdk.frame.FrameSource2.UiState
import com.jallelor.sdk.frame.MeteringAreaDefined
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.model.FaceSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import q8.U_2
import u8.G_2
import u8.h
// The session's machine runs on the camera's instructions (Idle, then Stopped), which it publishes.
import com.jallelor.sdk.frame.CameraMessage
import com.tinder.StateMachine
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import q8.I0_2
import kotlinx.coroutines.ExecutorCoroutineDispatcher as e0_2
import q8.f0_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import kotlinx.coroutines.flow.Flow as c0_2

/**
 * The constructor is private, so a session can only be built through the companion invoke; many of
 * its streams are handed straight to BaseActionsContext rather than kept as fields here.
 */
class LivenessSession private constructor(
    internal val context: Context,
    camera: CameraController,
    params: SessionParams,
    private val res: UiResources,
    private val config: UiConfig,
    internal val eventChannel: I_2<RectEvent>,
    private val output: J_2<Int>,
    private val resultChannel: N_2<UiStatus.Phase>,
    private val eventFlow: N_2<FrameState>,
    private val eventChannel_: N_2<Size>,
    private val frameLogger: FrameLogger,
    private val resultLogger: ResultLogger,
    private val doLog: N_2<CameraFrame>,
    internal val frameFlow: J_2<CropRectLA?>,
    orientationFlow: c0_2<out Orientation>,
    resultFlow: I_2<Result2>,
    internal val frameChannel: I_2<FrameMessage>,
    diagnosticsFlow: I_2<UiState>,
    baseStateFlow: J_2<AssuranceType?>,
    private val frameChannel_: J_2<CameraSource2?>,
    diagnosticsFlow_: I_2<MeteringAreaDefined>,
    private val stateFlow: J_2<CameraMessage>,
    ui: CoroutineDispatcher
) : BaseActionsContext(
    context, camera, params, config, orientationFlow, resultFlow, diagnosticsFlow, diagnosticsFlow_, baseStateFlow, ui
) {

    companion object {
        // GUESS: the face path's settings are not in the session reply; these follow the analyzer's
        // own examples (3 levels of 5 frames, the final level sampled for 500 ms).
        private const val LEVELS = 3
        private const val FRAMES_PER_LEVEL = 5
        private const val SAMPLE_TIME_MS = 500
        private const val MIN_FACE_LEVEL = 0.35
        private const val MAX_FACE_LEVEL = 0.75
        /**
         * These two delays become the session Timing, which feeds both the progress tracker and
         * the session's DelayRange.
         */
        private const val START_DELAY_MS = 500L
        private const val END_DELAY_MS = 500L

        /**
         * Builds the liveness session the pipeline builder starts: the parameters and screen
         * wording from the server's session [source], the frames through [extractor] and
         * [analyzer], and the streams it shares with the screen and the camera. Camera errors
         * come back as error results.
         */
        internal operator fun invoke(
            context: Context,
            camera: CameraSource2,
            source: FaceSource,
            extractor: FaceFeatureExtractor,
            rectEvents: I_2<RectEvent>,
            framesRemaining: J_2<Int>,
            cameraFrames: N_2<CameraFrame>,
            encoderFrames: I_2<FrameMessage>,
            cropState: J_2<CropRectLA?>,
            modeState: J_2<AssuranceType?>,
            screenPhases: N_2<UiStatus.Phase>,
            samples: N_2<FrameState>,
            orientations: N_2<Orientation>,
            previewSizes: N_2<Size>,
            scaleProgress: I_2<UiState>,
            metering: I_2<MeteringAreaDefined>,
            cameraState: J_2<CameraSource2?>,
            cameraEvents: I_2<CameraEvent>,
            results: I_2<Result2>,
            cameraMessages: J_2<CameraMessage>,
            sampleLoader: SampleLoader,
            analyzer: FrameAnalyzer,
        ): LivenessSession {
            // Three segments, each a ProgressStep built with 5, so LEVELS and FRAMES_PER_LEVEL
            // appear both here and again in SessionConfig and must be changed together.
            val segments = List(LEVELS) { ProgressStep(FRAMES_PER_LEVEL) }
            val params = SessionParams(
                source.getAssuranceType(),
                segments,
                SessionParams.Timing(START_DELAY_MS, END_DELAY_MS),
                SessionParams.SessionConfig(true, SAMPLE_TIME_MS, MIN_FACE_LEVEL, MAX_FACE_LEVEL, LEVELS, FRAMES_PER_LEVEL),
                extractor,
                analyzer,
            )
            // The given camera is written only when the shared state is still null, so a camera
            // source already held there is kept; this seeding also lets the preview collector in
            // init find a camera source.
            if (cameraState.value == null) cameraState.h(camera)
            val session = LivenessSession(
                context, camera.lens, params, UiResources(context), UiConfig(source.template(), source.style()),
                rectEvents, framesRemaining, screenPhases, samples, previewSizes,
                FrameLogger(sampleLoader), ResultLogger(analyzer),
                cameraFrames, cropState, orientations, results, encoderFrames, scaleProgress, modeState,
                cameraState, metering, cameraMessages, U_2.b,
            )
            // Runs in the session's own scope; only CameraError events reach reportError, and
            // every other camera event is ignored.
            session.launch {
                cameraEvents.collect { event ->
                    if (event is CameraEvent.CameraError) session.reportError(event.exception)
                }
            }
            return session
        }
    }

    internal val cameraHelper: DefaultSettings = DefaultSettings(context)
    private val tickCount: AtomicInteger = AtomicInteger(0)
    private val finalResult: Int = 4
    /**
     * Uses the same start and end delays as the tracker, for example 500 ms each from the factory.
     */
    private val delay: DelayRange = DelayRange(
        params.timing().startDelay,
        params.timing().endDelay
    )

    // Single-threaded dispatcher for the session's actions
    private val frameFlowX: e0_2 = f0_2(
        Executors.newScheduledThreadPool(
            1,
            I0_2("GpaActionsContext", AtomicInteger())
        )
    )
    /**
     * onTick only counts ticks, and the phase collector resets that count to zero on READY or
     * TAP_TO_START; onProgress publishes framesRemaining to the output flow and ignores the
     * segment and total.
     */
    private val counter = object : ProgressTracker.Listener {
        override fun onTick() {
            tickCount.incrementAndGet()
        }

        override fun onProgress(framesRemaining: Int, segmentIndex: ProgressStep?, totalFrames: Int) {
            q8.I_2.g(this@LivenessSession, null, 0, {
                (output as u8.e0_2).h(framesRemaining)
            }, 3)
        }
    }
    /**
     * Declared lateinit but assigned at the start of init, before any collector that reads it is
     * launched.
     */
    private lateinit var presenter: ProgressTracker

    private val stateMachine: StateMachine<CameraMessage, FrameState, SegmentTimer>

    init {
        modeState().update(params.captureMode())
        // This relies on counter being declared above init, because initializers run in
        // declaration order; moved below, counter would still be null when the tracker is built.
        presenter = ProgressTracker(params.segments(), params.timing(), counter)

        // Publish the tracker's current progress
        q8.I_2.g(this, null, 0, {
            (output as u8.e0_2).h(presenter.currentProgress())
        }, 3)

        // READY and TAP_TO_START clear the tick count, and COUNTDOWN_COMPLETE republishes the
        // tracker's progress so the screen shows the starting count again; other phases change
        // nothing.
        q8.I_2.g(this, null, 0, {
            resultChannel.collect { status ->
                when (status) {
                    UiStatus.Phase.READY, UiStatus.Phase.TAP_TO_START -> tickCount.set(0)
                    UiStatus.Phase.COUNTDOWN_COMPLETE -> (output as u8.e0_2).h(presenter.currentProgress())
                    else -> Unit
                }
            }
        }, 3)

        // There are two states and one event type: only Idle reacts to a FrameState, and Stopped
        // has no handlers, so later samples cannot cause another valid transition.
        stateMachine = StateMachine.create<CameraMessage, FrameState, SegmentTimer> {
            initialState(CameraMessage.Idle)
            state<CameraMessage.Idle> {
                on<FrameState> { transitionTo(CameraMessage.Stopped) }
            }
            state<CameraMessage.Stopped> {}
            // Only valid transitions are published, so Stopped reaches the state flow at most
            // once, and the initial Idle is never published from here.
            onTransition { transition ->
                if (transition is StateMachine.Transition.Valid) {
                    (stateFlow as u8.e0_2).h(transition.toState)
                }
            }
        }

        // The capture processor is given the same params that the tracker and the other collectors
        // use.
        sessionListener = CaptureProcessor(this, params)
        // Non-portrait orientations are reported as errors.
        launch { PreviewCollector(orientationFlow, this@LivenessSession)(this) }
        launch { eventChannel_.collect(PreviewSizeCollector(this@LivenessSession)) }
        // Each camera frame size with the screen's orientation builds the preview.
        launch {
            // Sizes come from each frame's bitmap, and repeats are dropped, so a run of 640x480
            // frames yields one size until the dimensions change.
            val frameSizes = doLog.map { Size(it.bitmap.width, it.bitmap.height) }.distinctUntilChanged()
            // If the shared camera state holds no camera source when this runs, the coroutine
            // returns and the preview pipeline is never started; the factory's seeding above
            // normally prevents that.
            G_2(frameSizes, orientationFlow) { size, orientation -> SizeOrientationPairer()(size, orientation) }
                .collect(PreviewSizeEmitter(this@LivenessSession, frameChannel_.value ?: return@launch, params))
        }
        // Frame signals go to the process loop collector for as long as the session scope runs.
        launch { frameSignals.collect(ProcessLoopCollector(this@LivenessSession)) }
        // Each sample goes to the encoder and the screen; the one closing the face path stops the camera.
        launch {
            eventFlow.collect { sample ->
                SessionFrameCollector(this@LivenessSession).emit(sample)
                // The tracker advances once for every sample, finished or not, after the sample
                // has been emitted.
                presenter.advance()
                // Only a finished sample is fed to the state machine, which moves it from Idle to
                // Stopped.
                if (sample.isFinished) stateMachine.transition(sample)
            }
        }
    }
}
