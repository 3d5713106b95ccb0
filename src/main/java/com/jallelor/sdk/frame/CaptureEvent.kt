package com.jallelor.sdk.frame

/** The capture events the screen plays. */
sealed class CaptureEvent {

    /** A flash page: shown from [start] to [end], in milliseconds from now; it lasts end - start. */
    class EventRecord(private val start: Long, private val end: Long) : CaptureEvent() {
        fun getStart(): Long = start

        fun getEnd(): Long = end

        fun getDuration(): Long = end - start
    }
}
