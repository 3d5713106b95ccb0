package com.jallelor.sdk

import u8.MutableResultFlow

/** The running engine's shared state: so far the last session state published. */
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
}
