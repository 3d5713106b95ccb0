package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.presenter.Presenter
import com.jallelor.sdk.utils.DebugUtils
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.MutableStateFlow as J_2
import kotlinx.coroutines.flow.Flow as N_2
import kotlinx.coroutines.flow.Flow as c0_2
import kotlinx.coroutines.flow.MutableStateFlow as e0_2
import java.util.concurrent.atomic.AtomicInteger

internal class CaptureController(

    private val context: Context,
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
) : BaseActionsContext() {

    /** Number of frames still to be forwarded by [drainPending]. */
    private val pendingFrames = AtomicInteger(0)

    private lateinit var lifecycleAction: Presenter

    /**
     * Casts the countdown source to e0_2 to push the snapshot; any other J_2 implementation fails
     * with ClassCastException.
     */
    private suspend fun notifyEvent(info: CountdownEvent.CaptureStateSnapshot) {
        (countdownSource as e0_2<CountdownEvent.CaptureStateSnapshot>).h(info)
    }

    /**
     * Forwards at most one frame per call, spending one unit of the pending budget each time; with
     * a zero count nothing is emitted or handled.
     */
    private suspend fun drainPending(latestFrame: CameraFrame2?) {
        // The check and the decrement are two separate atomic operations, so callers racing here
        // can each pass the check on the same remaining count.
        if (pendingFrames.get() == 0) {
            return
        }
        DebugUtils.trace(this)
        pendingFrames.decrementAndGet()
        // lifecycleAction is lateinit, so it must be assigned before any frame is drained.
        val frameData = lifecycleAction.frameData()
        frameMessageSink.emit(FrameMessage.SendFrame(latestFrame, false, frameData))
        // Each forwarded frame is also passed to handleFrame with the fixed argument 4, after its
        // SendFrame message has been emitted.
        handleFrame(latestFrame, 4)
    }

    companion object
}
