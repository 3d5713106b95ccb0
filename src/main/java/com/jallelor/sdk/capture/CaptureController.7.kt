package com.jallelor.sdk.capture

import com.jallelor.sdk.capture.CaptureController.Event
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.settings.DefaultSettings
import events.EventSink

/**
 * Subscribers are given updates by this controller as to the current capture state.
 */
internal class CaptureController(
    private val camera: FrameProcessor,
    private val eventFlow2: EventSink,
    private val eventSink: EventSink,
    private val logger: EventSink,
    private val defaultSettings: DefaultSettings
) : BaseCaptureController() {

    companion object

    // Publishes the camera log, if there is one, when the settings allow it
    private suspend fun finishSession() {
        // Nothing is emitted when the settings are disabled or the camera has no log.
        if (defaultSettings.isEnabled()) camera.log()?.let { logger.emit(it) }
    }

    /**
     * Each flash update becomes one record on eventSink carrying its color, progress and estimated
     * duration.
     */
    private suspend fun publishState(it: Event.FlashWithColor) {
        eventSink.emit(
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
}
