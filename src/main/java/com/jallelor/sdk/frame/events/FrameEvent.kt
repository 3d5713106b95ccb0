package com.jallelor.sdk.frame.events

/** The frame judge's events. */
sealed class FrameEvent {
    /** The judge's confidence changed (null when it has none). */
    data class ConfidenceChanged(val confidence: Double?) : FrameEvent()
}
