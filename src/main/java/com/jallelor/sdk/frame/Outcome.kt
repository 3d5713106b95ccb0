package com.jallelor.sdk.frame

import com.jallelor.sdk.core.exception.JalleLorException

/** What the frame encoder reports to the claim: it failed, or it has nothing more to encode. */
sealed class Outcome {
    data class Failure(val exception: JalleLorException) : Outcome()
    object Idle : Outcome()
}
