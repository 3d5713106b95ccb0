package com.jallelor.sdk

import com.jallelor.sdk.frame.StateStreams
import u8.MutableResultFlow

/** The running engine's shared state: the last session state published and the session's streams. */
object PayloadSource {
    private val stateSink = MutableResultFlow(null)

    /** Holds the last JalleLorSessionState published. */
    @JvmStatic
    fun getStateSink(): Any = stateSink

    /** Whether the running capture reports to a callback launcher's listener (is_callback). */
    @Volatile
    private var callback = false

    @JvmStatic
    fun getPayload(): Boolean = callback

    /** Set by whoever starts the capture, before its session begins. */
    @JvmStatic
    fun setPayload(callback: Boolean) {
        this.callback = callback
    }

    /** The streams of the running session (navigation.SdkSession attaches them when it is built). */
    @Volatile
    private var streams: StateStreams? = null

    @JvmStatic
    fun attach(streams: StateStreams) {
        this.streams = streams
    }

    @JvmStatic
    fun current(): StateStreams? = streams
}
