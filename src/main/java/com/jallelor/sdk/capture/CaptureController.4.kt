package com.jallelor.sdk.capture

import android.os.Bundle
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.frame.CameraMessage
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.presenter.Presenter
import com.jallelor.sdk.session.CaptureOutcome
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.flow.MutableSharedFlow as I_2

internal class CaptureController(
    override val data: Bundle?,
    private val eventFlow: I_2<CountdownEvent>,
    private val errorHandler2: FloatSource,
    private val errorHandler: SizeListener,
    private val clock: I_2<CameraMessage>,
) : BaseActionsContext(data) {

    /**
     * This must be assigned before runFlashSequence runs, or setSize throws.
     */
    private lateinit var handle: Presenter

    private var currentSession: CaptureOutcome? = null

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

        handle.setSize(errorHandler2.aspectRatio, errorHandler.value2)

        // If there is no current session or it has no thresholds, "flashing_start" is not sent.
        currentSession?.thresholds?.also { thresholds ->
            sendEvent("flashing_start", thresholds)
        }

        clock.emit(CameraMessage.SetExposureLocked(true))
    }

    companion object
}
