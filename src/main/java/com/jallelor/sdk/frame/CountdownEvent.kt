package com.jallelor.sdk.frame

/** The events of the capture countdown, shared by the capture engine and the capture screen. */
sealed class CountdownEvent {

    /** Where the face stands for the prompt (mapped to and from AnalysisResult by FeedbackMapper). */
    enum class CaptureStateSnapshot { NO_TARGET, TOO_FAR, TOO_CLOSE, TOO_BRIGHT, READY }

    enum class Type { COUNTDOWN_COMPLETE }

    /** What the capture screen does next; Tick only paces the flash and asks the screen for nothing. */
    abstract class FrameEvent : CountdownEvent() {
        object Start : FrameEvent()
        object TransitTo : FrameEvent()
        object Result : FrameEvent()
        object Tick : FrameEvent()
        data class UpdateBrightness(val brightness: Float?) : FrameEvent()
    }

    /** One flash: its colour, the flashing progress and how long it is expected to last. */
    data class EventRecord(val color: Int, val progress: Float, val estimatedDurationMillis: Long) : CountdownEvent()
}
