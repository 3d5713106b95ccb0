package com.jallelor.sdk.frame

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * What the streamer (the socket side) reports to the claim: streaming or stopped, a retry, a failed
 * send, the socket closed, cancelled with a close code, failed, or disconnected.
 */
sealed class Outcome2 {
    object Streaming : Outcome2()
    object Stopped : Outcome2()
    data class Retry(val payload: Any?) : Outcome2()
    data class Failure(val info: JalleLorException) : Outcome2()
    object Closed : Outcome2()
    data class Cancelled(val code: Int) : Outcome2()
    data class Failed(val message: JalleLorException) : Outcome2()
    object Disconnected : Outcome2()
}
