package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.callbacks.FloatSource
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.defaults.DefaultSettings
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.frame.events.FrameEvent
import com.jallelor.sdk.presentation.Presenter
import com.jallelor.sdk.utils.Utils
import com.tinder.StateMachine
import flows.BitmapSink
import flows.CountdownSource
import flows.EventSink
import flows.MutableResultFlow

class CaptureController : BaseActionsContext() {
    private lateinit var actionHandler: Presenter
    private val stateMachine: StateMachine<Action, Event, SideEffect>
    private val context: Context
    private val camera: FrameProcessor
    private val errorHandler: FloatSource
    private val sizeListener: SizeListener
    private val defaultSettings: DefaultSettings
    private val countdownSource: CountdownSource
    private val eventFlow: EventSink
    private val analytics: BitmapSink
    private var lastValue: Double? = null

    private suspend fun captureFrame() {
        val salt = CaptureController.salt
        // This reduces to salt + 39, so salt 0 gives 39: odd, and no throw. An even salt on entry
        // throws before any frame work happens.
        val sum = ((salt or 0x27) and (salt and 0x27).inv()) - ((salt and 0x27) shl 1).inv() - 1
        CaptureController.cursor = sum % 128
        if (sum % 2 == 0) {
            throw NullPointerException()
        }
        val confidence = camera.getConfidence()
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
        (analytics as MutableResultFlow).setValue(camera.getBitmap())
        // Set after the bitmap is published, so a throw from getBitmap leaves cursor unchanged.
        CaptureController.cursor = (CaptureController.salt + 9) % 128
    }

    companion object {
        // Rolling counters threaded through the control flow; an even sum on entry aborts.
        private var salt: Int = 0
        private var cursor: Int = 1
    }
}
