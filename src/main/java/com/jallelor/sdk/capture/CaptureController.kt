package com.jallelor.sdk.capture

import android.content.Context
import com.tinder.StateMachine
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.settings.DefaultSettings
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.presentation.Presenter
import com.jallelor.sdk.analysis.CaptureOutcome
import com.jallelor.sdk.utils.ThrottleGate
import kotlinx.coroutines.ExecutorCoroutineDispatcher as e0_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import java.util.concurrent.atomic.AtomicInteger
import android.graphics.Bitmap
import android.os.Bundle
import com.jallelor.sdk.frame.events.FrameEvent
import com.jallelor.sdk.utils.Utils
import streams.BitmapSink
import streams.CountdownSource
import streams.EventSink
import u8.MutableResultFlow
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.frame.FrameMessage.SendFrame
import com.jallelor.sdk.utils.CoroutineUtils
import com.jallelor.sdk.frame.CameraMessage
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.utils.LogUtils.logTag
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraFrame as CapturedFrame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.toFeedback
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.utils.DebugUtils
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2
import kotlinx.coroutines.flow.Flow as c0_2
import com.jallelor.sdk.base.Measurement
import com.jallelor.sdk.base.ScoreThresholds
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.FrameSource
import com.jallelor.sdk.utils.StoppableCoroutineScope
import q8.U_2 as Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import com.jallelor.sdk.flash.FrameData
import com.jallelor.sdk.presentation.FlashPresenter
import java.util.concurrent.Executors
import q8.I0_2
import q8.f0_2

/**
 * Drives the capture flow through a [StateMachine].
 *
 *  This class is in charge of managing states that are involved in the process of a capture.
 *
 *  It contains an internal StateMachine to manage the states of the capture process, driven by incoming camera frames.
 *
 * Subscribers are given updates by this controller as to the current capture state.
 */
internal class CaptureController(

    internal val context: Context,
    private val cameraSource: CameraSource2,
    private val faceSource: FaceSource,
    private val frameProcessor: FrameProcessor,
    private val featureExtractor: FaceFeatureExtractor,
    private val bitmapSink: I_2<*>,
    private val countdownSource: J_2<CountdownEvent.CaptureStateSnapshot>,
    private val resultEventSink: N_2<*>,
    private val frameMessageSink: I_2<FrameMessage>,
    private val eventSink: I_2<*>,
    private val sizeListener: SizeListener,
    private val floatSource: FloatSource,
    private val frameEventSink: I_2<*>,
    private val bitmapSink2: J_2<*>,
    private val provider: c0_2<*>,
    private val eventSink2: I_2<*>,
    private val eventSink3: I_2<*>,
    private val eventSink4: I_2<*>,
    private val bitmapSink3: J_2<*>,
    private val eventSink5: I_2<*>,
    private val eventSink6: I_2<*>,
    private val bitmapSink4: J_2<*>,
    dispatcher: CoroutineDispatcher = U_2.b,
) : BaseActionsContext(), FrameSource, ActionsContext {

    /** The states of the session machine below. */
    sealed class FrameState

    /** The session machine's events (no state takes Idle or Stopped). */
    sealed class CameraSession {
        object OpenSession : CameraSession()
        object CameraFailed : CameraSession()
        object Success : CameraSession()
        object Failure : CameraSession()
        object FaceVisibilityUpdated : CameraSession()
        object Idle : CameraSession()
        object Stopped : CameraSession()
    }

    /** The session machine's side effects: a capture segment starts or is cancelled. */
    sealed class SegmentTimer {
        object Start : SegmentTimer()
        object Cancelled : SegmentTimer()
    }

    object IdleState : FrameState()
    object PreparingState : FrameState()
    object Capturing : FrameState()
    object Retrying : FrameState()

    sealed class Event {
        object EmptyFlash : Event()
        /**
         * Carries one flash frame's color, progress and estimated duration.
         */
        data class FlashWithColor(val color: Int, val progress: Float, val estimatedDurationMillis: Long, val fadeOutIfNeeded: Boolean) : Event()
    }

    sealed class GPAAction {
        /**
         * toString uses the runtime subclass's simple name, so each subclass prints as "GPAAction
         * [<subclass>]".
         */
        override fun toString(): String = "GPAAction [" + javaClass.simpleName + ']'
    }

    // Variables
    private var lastValue: Double? = null
    private var currentSession: CaptureOutcome? = null

    // Context
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private val camera: FrameProcessor = frameProcessor
    private val config: FaceFeatureExtractor = featureExtractor
    private lateinit var eventFlow: I_2<Any?>
    /** The flash machine's side effects run one after another on the single-threaded [outputFlow]. */
    internal val dispatcher: CoroutineDispatcher get() = outputFlow
    private lateinit var eventFlow2: I_2<Any?>
    private lateinit var errorHandler2: SizeListener
    private lateinit var errorHandler: FloatSource
    private lateinit var clock: I_2<Any?>
    private lateinit var executor: J_2<Any?>
    private lateinit var resultCollector: I_2<Any?>
    private lateinit var logger: I_2<Any?>
    private lateinit var analytics: J_2<Any?>
    private lateinit var defaultSettings: DefaultSettings

    // Extra context
    /**
     * Starts at 1 because the first capture counts as an attempt, not a retry.
     */
    private val attemptCount: AtomicInteger = AtomicInteger(1)
    private var maxRetries = 0
    private lateinit var gate: ThrottleGate
    private lateinit var outputFlow: e0_2

    // Actions
    private lateinit var eventDispatcher: EventDispatcher
    /**
     * Must be assigned before collectFrames runs, or reading it throws.
     */
    private lateinit var actionHandler: Presenter
    /**
     * This must be assigned before runFlashSequence runs, or setSize throws.
     */
    private lateinit var handle: Presenter

    // State machine
    private lateinit var stateMachine: StateMachine<FrameState, CameraSession, SegmentTimer>
    private lateinit var flashMachine: StateMachine<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>

    val data: Bundle? = null

    /** Number of frames still to be forwarded by [drainPending]. */
    private val pendingFrames = AtomicInteger(0)

    private lateinit var lifecycleAction: Presenter

    /** The flash presenter the flashing steps (frameUpdateCoroutine) read: the one the flash start sizes. */
    internal val presenter: Presenter get() = handle

    /** The flash thresholds the flashing steps hand the presenter (guess: two of the constructor's state flows, see init). */
    internal lateinit var settings: J_2<Float>
    internal lateinit var policy: StateFlow<Float>

    /** The timer of the face-positioning phase, stopped when the flashing starts. */
    private lateinit var timer: StoppableCoroutineScope

    /** The controller's own job: frames reach the flash machine only while it is active. */
    private val job: Job get() = coroutineContext.job

    init {
        errorHandler2 = sizeListener
        errorHandler = floatSource
        defaultSettings = DefaultSettings(context)
    }

    /** The flashing presenter the three presenter fields stand for. */
    private lateinit var flashes: FlashPresenter

    // The constructor's streams under the names the capture steps read them by (guesses, by type
    // and use): the screen's frame events (Start, TransitTo, Tick, Result), the camera's messages
    // (what the liveness session takes as its camera messages), the encoder's frames (as
    // drainPending), and by their order the camera log, the frame dump and the flash thresholds.
    init {
        eventFlow = frameEventSink as I_2<Any?>
        eventFlow2 = frameEventSink as I_2<Any?>
        clock = eventSink6 as I_2<Any?>
        resultCollector = frameMessageSink as I_2<Any?>
        logger = eventSink3 as I_2<Any?>
        executor = bitmapSink2 as J_2<Any?>
        analytics = bitmapSink3 as J_2<Any?>
        settings = bitmapSink4 as J_2<Float>
        policy = resultEventSink as StateFlow<Float>
        // Guess: no face is looked for once the flashing starts.
        timer = config
        gate = ThrottleGate(FRAME_INTERVAL_MS)
        // Single-threaded dispatcher for the controller's actions, as the liveness session's.
        outputFlow = f0_2(Executors.newScheduledThreadPool(1, I0_2("GpaActionsContext", AtomicInteger())))
        // Guess: the flash colours are not in the tree; the framework's stand in for them.
        flashes = FlashPresenter(FLASH_COLORS.map { color -> object : FrameData { override fun frameBytes() = color } }, FLASH_INTERVAL_MS)
        actionHandler = flashes
        handle = flashes
        lifecycleAction = flashes
        // The flash machine: Idle judges frames until the outcome is ready (CaptureSession), then
        // Active flashes and sends supplementary frames (TransitionRegistrar); each side effect
        // goes to handleAction (StateTransitionHandler).
        // Guess: the positioning is finished once the last judged outcome is ready.
        val graph = CaptureSession({ currentSession?.isReady() == true }, null)
        flashMachine = StateMachine.create {
            initialState(CaptureSession.Action.Idle)
            state(StateMachine.Matcher.any(CaptureSession.Action.Idle::class.java), graph.StateRegistrar())
            state<CaptureSession.Action>(StateMachine.Matcher.any(CaptureSession.Action.Active::class.java), TransitionRegistrar)
            onTransition { StateTransitionHandler(flashMachine, this@CaptureController)(it) }
        }
    }

    /** The session machine's state: idle, preparing, capturing or retrying. */
    internal val sessionState: FrameState get() = stateMachine.state

    init {
        stateMachine =
        StateMachine.create<FrameState, CameraSession, SegmentTimer> {
            initialState(IdleState)
            state<IdleState> {
                on<CameraSession.CameraFailed> {
                    // A camera failure before any session opens leaves the machine idle.
                    dontTransition(SegmentTimer.Cancelled)
                }
                on<CameraSession.OpenSession> {
                    transitionTo(PreparingState, SegmentTimer.Start)
                }
            }

            state<PreparingState> {
                onEnter {
                    q8.I_2.a(
                        this@CaptureController,
                        Dispatchers.b,
                        null,
                        `CaptureController$preparingInterceptor$1`(this@CaptureController, null),
                        2
                    )
                }
                on<CameraSession.OpenSession> {
                    // A repeated OpenSession while preparing keeps the state, so the preparing
                    // work started on entry is not launched twice.
                    dontTransition(SegmentTimer.Start)
                }
                // Guess: the face judged ready moves the preparing session to capturing.
                on<CameraSession.FaceVisibilityUpdated> {
                    transitionTo(Capturing, SegmentTimer.Start)
                }
            }

            state<Capturing> {
                onEnter {
                    q8.I_2.a(
                        this@CaptureController,
                        Dispatchers.b,
                        null,
                        `CaptureController$capturingInterceptor$1`(this@CaptureController, null),
                        2
                    )
                }
                on<CameraSession.Success> {
                    transitionTo(IdleState, SegmentTimer.Cancelled)
                }
                on<CameraSession.Failure> {
                    // With attemptCount starting at 1, maxRetries = 3 allows failures at counts 1
                    // and 2 to retry; the third failure ends the capture.
                    if (attemptCount.get() < maxRetries) {
                        // Incremented before leaving Capturing so the next Failure sees the new
                        // count; the counter is never reset here, so retries are shared across the
                        // whole controller lifetime.
                        attemptCount.incrementAndGet()
                        transitionTo(Retrying, SegmentTimer.Cancelled)
                    } else {
                        // Once retries are spent, this coroutine runs before the machine returns
                        // to Idle.
                        q8.I_2.a(
                            this@CaptureController,
                            null,
                            null,
                            `CaptureController$capturingInterceptor$1$1`(
                                this@CaptureController,
                                null
                            ),
                            3
                        )
                        transitionTo(IdleState, SegmentTimer.Cancelled)
                    }
                }
                on<CameraSession.FaceVisibilityUpdated> {
                    // Visibility updates stay in Capturing, so onEnter does not rerun and the
                    // capture coroutine is not relaunched.
                    dontTransition(SegmentTimer.Start)
                }
            }

            state<Retrying> {
                on<CameraSession.CameraFailed> {
                    // A camera failure during a retry abandons the capture rather than retrying
                    // again.
                    transitionTo(IdleState, SegmentTimer.Cancelled)
                }
                on<CameraSession.OpenSession> {
                    transitionTo(PreparingState, SegmentTimer.Start)
                }
            }
        }
    }

    private suspend fun captureFrame() {
        val salt = CaptureController.salt
        // This reduces to salt + 39, so salt 0 gives 39: odd, and no throw. An even salt on entry
        // throws before any frame work happens.
        val sum = ((salt or 0x27) and (salt and 0x27).inv()) - ((salt and 0x27) shl 1).inv() - 1
        CaptureController.cursor = sum % 128
        if (sum % 2 == 0) {
            throw NullPointerException()
        }
        val confidence = camera.warpCore
        // Emit only when the confidence differs from the last one sent, so repeated values raise
        // no event.
        if (!Utils.valuesEqual(lastValue, confidence)) {
            eventFlow.emit(FrameEvent.ConfidenceChanged(confidence))
            lastValue = confidence
            val current = CaptureController.salt
            // This reduces to salt + 49, modulo 128.
            CaptureController.cursor = ((current xor 0x31) + ((current and 0x31) shl 1)) % 128
        }
        if (!defaultSettings.isFrameCaptureEnabled()) {
            val current = CaptureController.cursor
            val masked = current and 0x75
            val combined = (current xor 0x75) or masked
            // This reduces to cursor + 117, modulo 128; with cursor 39 that is 156 % 128 = 28.
            CaptureController.salt = ((masked and combined) + (combined or masked)) % 128
            return
        }
        val cursor = CaptureController.cursor
        // This reduces to cursor + 103, modulo 128; with cursor 39 that is 142 % 128 = 14.
        CaptureController.salt = ((cursor xor 0x67) + ((cursor and 0x67) shl 1)) % 128
        (analytics as MutableResultFlow).publish(camera.scope)
        // Set after the bitmap is published, so a throw from getBitmap leaves cursor unchanged.
        CaptureController.cursor = (CaptureController.salt + 9) % 128
    }

    // Only while the capture session is active: emits the begin event, then sends the frame for capture
    private suspend fun collectFrames(frame: CameraFrame) {
        // Frames arriving after the session stops are dropped here, before any event is emitted or
        // frame sent.
        if (!isActive) {
            return
        }
        CoroutineUtils.checkCapture(this)
        eventFlow.emit(CountdownEvent.FrameEvent.TransitTo)
        // The begin event is emitted before the frame is sent, so collectors of eventFlow see it
        // first.
        resultCollector.emit(SendFrame(frame, true, actionHandler.frameIndex()))
    }

    // Startup steps in order: wait for the camera, capture, send the frame, finish the session
    private suspend fun runStartupSequence(frame: CameraFrame) {
        waitForCamera(frame)
        captureFrame()
        collectFrames(frame)
        // Runs even when collectFrames returned early.
        finishSession()
    }

    /**
     * Starting the flash sequence runs in this order: the frame event goes out first, then the
     * camera is stopped, the timer halted and the size set. Exposure is locked only after the
     * thresholds event is sent.
     */
    private suspend fun runFlashSequence() {
        // debug trace; the message is built but nothing consumes it
        logTag(this)
        "*** START FLASHING *** " + errorHandler2.frameData

        eventFlow.emit(CountdownEvent.FrameEvent.Start)

        clock.emit(CameraMessage.Stopped)

        timer.stop()

        handle.setSize(errorHandler2.aspectRatio, errorHandler.value)

        // If there is no current session or it has no thresholds, "flashing_start" is not sent.
        currentSession?.thresholds?.also { thresholds ->
            sendEvent("flashing_start", thresholds)
        }

        clock.emit(CameraMessage.SetExposureLocked(true))
    }

    // Captures a frame, hands the given camera frame on, then closes the session.
    private suspend fun processFrame(frame: CameraFrame2) {
        // Runs before drainPending, so the new frame is captured first.
        captureFrame()
        drainPending(frame)
        // Closes the session only after the frame has been handed on.
        finishSession()
    }

    override suspend fun processFrame(frame: CapturedFrame, bitmap: Bitmap, feature: FaceFeature?) {
        // Frames the gate blocks still yield the coroutine before returning, so other work can run
        // between camera frames.
        if (gate.isBlocked(feature == null)) {
            CoroutineUtils.yieldNow(this)
            return
        }

        // A null result from the processor skips the frame and leaves the stored session
        // unchanged.
        val newSession = camera.processFrame(bitmap, feature) ?: return
        val newAnalysis = newSession.analysis

        // Equal analysis to the stored one drops the frame here, so state events and UI feedback
        // fire only when the analysis changes, not on every frame.
        if (newAnalysis == currentSession?.analysis) return

        currentSession = newSession
        CoroutineUtils.yieldNow(this)
        "GPA CannyState: $newAnalysis"

        // The stage is the result's name in lower case, like "flashing_start" (guess).
        sendEvent(newAnalysis.name.lowercase(), newSession.thresholds)
        flashMachine.transition(CaptureSession.Event.CannyUiEvent(newAnalysis.toFeedback()))
        if (newSession.isReady()) stateMachine.transition(CameraSession.FaceVisibilityUpdated)
    }

    override suspend fun onStop(frame: CapturedFrame) {
        // Stop transitions the state machine only while the job is active.
        if (job.isActive) flashMachine.transition(CaptureSession.Event.FrameEvent(frame))
    }

    // Publishes the camera log, if there is one, when the settings allow it
    private suspend fun finishSession() {
        // Nothing is emitted when the settings are disabled or the camera has no log.
        if (defaultSettings.isEnabled()) camera.useFallbackScheduler?.let { logger.emit(it) }
    }

    /**
     * Each flash update becomes one record on eventSink carrying its color, progress and estimated
     * duration.
     */
    internal suspend fun publishState(it: Event.FlashWithColor) {
        (eventSink as I_2<Any?>).emit(
            CountdownEvent.EventRecord(
                it.color,
                it.progress,
                it.estimatedDurationMillis
            )
        )

        // The tick goes to eventFlow2, not eventSink, and only after the flash record has been
        // emitted, so a subscriber to eventFlow2 sees it follow that record.
        if (it.fadeOutIfNeeded) eventFlow2.emit(CountdownEvent.FrameEvent.Tick)
    }

    /**
     * Casts the countdown source to e0_2 to push the snapshot; any other J_2 implementation fails
     * with ClassCastException.
     */
    private suspend fun notifyEvent(info: CountdownEvent.CaptureStateSnapshot) {
        (countdownSource as J_2<CountdownEvent.CaptureStateSnapshot>).emit(info)
    }

    /**
     * Forwards at most one frame per call, spending one unit of the pending budget each time; with
     * a zero count nothing is emitted or handled.
     */
    private suspend fun drainPending(latestFrame: CameraFrame2) {
        // The check and the decrement are two separate atomic operations, so callers racing here
        // can each pass the check on the same remaining count.
        if (pendingFrames.get() == 0) {
            return
        }
        DebugUtils.trace(this)
        pendingFrames.decrementAndGet()
        // lifecycleAction is lateinit, so it must be assigned before any frame is drained.
        val frameData = lifecycleAction.frameData()
        frameMessageSink.emit(FrameMessage.SendFrame(latestFrame.frame, false, frameData))
        // Each forwarded frame is also passed to handleFrame with the fixed argument 4, after its
        // SendFrame message has been emitted.
        handleFrame(latestFrame, 4)
    }

    // Builds a measurement for the given stage and emits it on the event flow from a new coroutine
    private suspend fun sendEvent(stage: String, results: ScoreThresholds?) {
        val luxData = Measurement(
            results,
            System.currentTimeMillis(),
            stage,
            camera.supportError
        )
        val emitData = Message2.SendLuxData(luxData)
        // Emission runs in its own coroutine, so this function returns without waiting for the
        // event to be collected.
        q8.I_2.g(this, null, null, {
            eventFlow.emit(emitData)
        }, 3)
    }

    override fun getRetryCount(): Int = maxRetries

    override fun doStop() {
        // actionHandler is lateinit; stopping before it is assigned throws
        // UninitializedPropertyAccessException and the camera and extractor are then not stopped.
        actionHandler.release()
        camera.stop()
        config.stop()
        outputFlow.close()
    }

    private fun sendIdleEvent() {
        stateMachine.transition(CameraSession.Idle)
    }

    // FrameSource: each camera frame goes through the frame steps, then to the flash machine.
    override suspend fun captureFrame(cameraFrame: CameraFrame2) {
        // Guess: a frame from an idle or retrying session opens it.
        if (sessionState == IdleState || sessionState == Retrying) stateMachine.transition(CameraSession.OpenSession)
        processFrame(cameraFrame)
        onStop(cameraFrame.frame)
    }

    // The presence capture tracks no hands.
    override fun getCurrentHandsDetectorBoxHeight(): Int = 0

    // Waits until the camera is open (guess: the camera state the manager passes first, null until
    // a camera opens).
    private suspend fun waitForCamera(frame: CameraFrame) {
        (bitmapSink as? StateFlow<*>)?.first { it != null }
    }

    // A frame handed on by drainPending is judged like a positioning frame (guess).
    private suspend fun handleFrame(frame: CameraFrame2, mask: Int) {
        sendFrame(frame.frame)
    }

    // The flash machine's side effects (captureStep).

    /** A frame while idle: find the face on it and judge it. */
    internal suspend fun sendFrame(frame: CameraFrame) {
        processFrame(frame, frame.bitmap, config.extractFeature(frame.bitmap))
    }

    /** A frame while flashing: run the frame through the startup steps. */
    internal suspend fun dispatchEvent(frame: CameraFrame) {
        runStartupSequence(frame)
    }

    /** A new view state for the screen; a null one is not sent. */
    internal suspend fun forwardEvent(viewState: CountdownEvent.CaptureStateSnapshot?) {
        viewState?.let { notifyEvent(it) }
    }

    /** One flash colour for the screen. */
    internal suspend fun dispatchFlash(event: CaptureSession.Event.FlashWithColor) {
        (eventSink as I_2<Any?>).emit(event.flashColor)
    }

    /** The machine left Idle: the flashing starts. */
    internal suspend fun startPump() {
        runFlashSequence()
        // Guess: the flashing runs right after its start; once done the capture has succeeded
        // and its result goes to the screen.
        runFlashing(flashes)
        stateMachine.transition(CameraSession.Success)
        eventFlow.emit(CountdownEvent.FrameEvent.Result)
    }

    /** Forgets the last analysis and confidence, so the next frame is judged afresh. */
    internal fun resetState() {
        currentSession = null
        lastValue = null
    }

    // The coroutines the session machine's states launch, under the names of the compiled lambda
    // classes its graph calls (guess: entering Preparing starts afresh, entering Capturing asks the
    // flash machine to start the flashing, which it does once the outcome is ready).
    private fun `CaptureController$preparingInterceptor$1`(owner: CaptureController, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
        { owner.resetState() }

    private fun `CaptureController$capturingInterceptor$1`(owner: CaptureController, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
        { owner.flashMachine.transition(CaptureSession.Event.EmptyFlash) }

    companion object {
        // Guesses: at most one frame judged per 100 ms; five flashes of 250 ms.
        private const val FRAME_INTERVAL_MS = 100L
        private const val FLASH_INTERVAL_MS = 250
        private val FLASH_COLORS = listOf(
            android.R.color.holo_red_light,
            android.R.color.holo_green_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_orange_light,
            android.R.color.white,
        )

        // Rolling counters threaded through the control flow; an even sum on entry aborts.
        // Control-flow counters; with the starting value the check below never throws.
        private var cursor: Int = 1
        private var salt: Int = 0
        init {
            val i = cursor
            // The xor term plus twice the and term equals cursor + 47, so the starting cursor of 1
            // gives 48 and salt becomes 48.
            val sum = (i xor 0x2f) + ((i and 0x2f) shl 1)
            salt = sum % 128
            // Since sum is cursor + 47, it is odd exactly when cursor is even, so only an even
            // cursor would throw here.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
}
