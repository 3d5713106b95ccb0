package com.jallelor.sdk.capture

import android.content.Context
import com.tinder.StateMachine
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.settings.DefaultSettings
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.presentation.Presenter
import com.jallelor.sdk.result.CaptureOutcome
import com.jallelor.sdk.utils.ThrottleGate
import kotlinx.coroutines.ExecutorCoroutineDispatcher as e0_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Drives the capture flow through a [StateMachine].
 */
internal class CaptureController : BaseActionsContext() {

    sealed class FrameState

    sealed class CameraSession

    sealed class SegmentTimer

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
    private lateinit var context: Context
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var camera: FrameProcessor
    private lateinit var config: FaceFeatureExtractor
    private lateinit var eventFlow: I_2
    private lateinit var dispatcher: J_2
    private lateinit var countdownSource: N_2
    private lateinit var eventFlow2: I_2
    private lateinit var eventSink: I_2
    private lateinit var errorHandler2: SizeListener
    private lateinit var errorHandler: FloatSource
    private lateinit var clock: I_2
    private lateinit var executor: J_2
    private lateinit var resultCollector: I_2
    private lateinit var logger: I_2
    private lateinit var analytics: J_2
    private lateinit var defaultSettings: DefaultSettings

    // Extra context
    private lateinit var attemptCount: AtomicInteger
    private var maxRetries = 0
    private lateinit var gate: ThrottleGate
    private lateinit var outputFlow: e0_2

    // Actions
    private lateinit var eventDispatcher: EventDispatcher
    private lateinit var actionHandler: Presenter

    // State machine
    private lateinit var stateMachine: StateMachine<CameraSession, FrameState, SegmentTimer>

    companion object {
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
