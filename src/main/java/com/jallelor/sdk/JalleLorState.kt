package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

/** The states a capture goes through, as the app's listener sees them. */
sealed class JalleLorState {
    object Connecting : JalleLorState()

    object Connected : JalleLorState()

    /** Streaming is done and the server is working; progress runs 0..1. */
    data class Processing(val progress: Double, val message: String) : JalleLorState()

    data class Success(val successResult: SuccessResult) : JalleLorState()

    data class Failure(val failureResult: FailureResult) : JalleLorState()

    data class Canceled(val canceler: Actor) : JalleLorState()

    data class Error(val exception: JalleLorException) : JalleLorState()
}

/** A passed capture with the last frame captured. */
data class SuccessResult(val frame: android.graphics.Bitmap?)

/** A failed capture: the server's reason and the last frame captured. */
data class FailureResult(val reason: ErrorModel, val frame: android.graphics.Bitmap?)

/** The server's failure reason. */
data class ErrorModel(val feedbackCode: String) {
    object ErrorFactory {
        @JvmStatic
        fun fromReason(reason: String?): ErrorModel = ErrorModel(reason ?: "unknown")
    }
}
