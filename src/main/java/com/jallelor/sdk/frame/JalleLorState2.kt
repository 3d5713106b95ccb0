package com.jallelor.sdk.frame

import com.jallelor.sdk.core.exception.JalleLorException

/** What the capture screen reports to the claim: closed by the user, ready to capture, or failed. */
sealed class JalleLorState2 {
    object JalleLorIdle : JalleLorState2()
    object JalleLorReady : JalleLorState2()
    data class JalleLorFailure(val exception: JalleLorException) : JalleLorState2()
}
