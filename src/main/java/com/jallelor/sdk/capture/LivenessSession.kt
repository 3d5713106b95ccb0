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

class LivenessSession private constructor(
    private val context: Context,
    camera: CameraController,
    params: SessionParams,
    private val res: UiResources,
    private val config: UiConfig,
    private val eventChannel: I_2,
    private val output: J_2,
    private val resultChannel: N_2,
    private val eventFlow: I_2,
    private val eventChannel_: I_2,
    private val frameLogger: FrameLogger,
    private val resultLogger: ResultLogger,
    private val doLog: I_2,
    private val frameFlow: J_2,
    orientationFlow: c0_2<out Orientation>,
    resultFlow: I_2,
    private val frameChannel: I_2,
    diagnosticsFlow: I_2,
    baseStateFlow: J_2,
    private val frameChannel_: I_2,
    diagnosticsFlow_: I_2,
    private val stateFlow: J_2,
    ui: CoroutineDispatcher
) : BaseActionsContext(
    context, camera, params, config, orientationFlow, resultFlow, diagnosticsFlow, diagnosticsFlow_, baseStateFlow, ui
) {

    companion object

    private val union: DefaultSettings = DefaultSettings(context)
    /**
     * The count is atomic because the tracker's tick callback increments it while the status
     * collector resets it.
     */
    private val tickCount: AtomicInteger = AtomicInteger(0)
    private val finalResult: Int = 4
    /**
     * The start and end delays both come from params.timing().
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
    private val counter = object : ProgressTracker.Listener {
        override fun onTick() {
            tickCount.incrementAndGet()
        }

        override fun onProgress(framesRemaining: Int, segmentIndex: ProgressStep?, totalFrames: Int) {
            // Each progress callback forwards framesRemaining to output. The step and total are
            // ignored.
            q8.I_2.g(this@LivenessSession, null, 0, {
                (output as u8.e0_2).h(framesRemaining)
            }, 3)
        }
    }
    private lateinit var presenter: ProgressTracker

    private val stateMachine: StateMachine<CameraSession, FrameState, SegmentTimer>

    init {
        // The capture mode is set before the tracker is built from the same params.
        modeState().update(params.captureMode())
        // The tracker must exist before the publish block below reads presenter.currentProgress().
        // counter is a property initializer declared earlier, so it is already set when passed
        // here.
        presenter = ProgressTracker(params.segments(), params.timing(), counter)

        // Publish the tracker's current progress
        q8.I_2.g(this, null, 0, {
            (output as u8.e0_2).h(presenter.currentProgress())
        }, 3)

        q8.I_2.g(this, null, 0, {
            resultChannel.collect { status ->
                when (status) {
                    // The tick count restarts at zero whenever the session returns to READY or
                    // TAP_TO_START, so ticks count from the latest start.
                    UiStatus.Phase.READY, UiStatus.Phase.TAP_TO_START -> tickCount.set(0)
                    // Progress is published again once the countdown finishes, so output shows the
                    // tracker's value at capture start.
                    UiStatus.Phase.COUNTDOWN_COMPLETE -> (output as u8.e0_2).h(presenter.currentProgress())
                    else -> Unit
                }
            }
        }, 3)

        stateMachine = StateMachine.create<CameraSession, FrameState, SegmentTimer> {
            initialState(CameraSession.Idle)
            state<CameraSession.Idle> {
                // Any FrameState event moves Idle to Stopped. Stopped declares no handlers, so
                // later events yield invalid transitions and nothing more is published.
                on<FrameState> { transitionTo(CameraSession.Stopped) }
            }
            state<CameraSession.Stopped> {}
            // Only valid transitions reach stateFlow, so invalid events never publish a state.
            onTransition { transition ->
                if (transition is StateMachine.Transition.Valid) {
                    (stateFlow as u8.e0_2).h(transition.toState)
                }
            }
        }
    }
}
