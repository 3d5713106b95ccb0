package com.jallelor.sdk

import u8.MutableResultFlow

/** The running engine's shared state: so far the last session state published. */
object PayloadSource {
    private val stateSink = MutableResultFlow(null)

    /** Holds the last JalleLorSessionState published. */
    @JvmStatic
    fun getStateSink(): Any = stateSink
}
