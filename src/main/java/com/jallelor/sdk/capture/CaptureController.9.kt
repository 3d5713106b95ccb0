package com.jallelor.sdk.capture

import com.jallelor.sdk.base.Measurement
import com.jallelor.sdk.base.ScoreThresholds
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.presentation.Presenter
import com.jallelor.sdk.result.CaptureOutcome
import com.tinder.StateMachine
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow as I_2

internal class CaptureController(private val maxRetries: Int) :
    BaseActionsContext() {
    /**
     * Starts at 1 because the first capture counts as an attempt, not a retry.
     */
    private val attemptCount: AtomicInteger = AtomicInteger(1)
    private val camera: FrameProcessor = Injector.provideFrameProcessor()
    private val config: FaceFeatureExtractor = Injector.provideFaceFeatureExtractor()
    private var currentSession: CaptureOutcome? = null
    private val eventFlow: I_2 = Injector.getDebuggerProvider()
    private lateinit var actionHandler: Presenter
    private val stateMachine: StateMachine<CameraSession, FrameState, SegmentTimer> =
        stateMachine<CameraSession, FrameState, SegmentTimer> {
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

    // Builds a measurement for the given stage and emits it on the event flow from a new coroutine
    private suspend fun sendEvent(stage: String, results: ScoreThresholds) {
        val luxData = Measurement(
            mThresholds = results,
            timestamp = System.currentTimeMillis(),
            description = stage,
            frameRate = camera.getScore()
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
    }

    private fun sendIdleEvent() {
        stateMachine.transition(IdleState)
    }

    companion object

}
