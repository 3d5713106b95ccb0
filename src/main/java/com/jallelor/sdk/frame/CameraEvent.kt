package com.jallelor.sdk.frame

import com.jallelor.sdk.core.exception.JalleLorException

/** What the camera reports to the claim on its error channel. */
sealed class CameraEvent {
    data class CameraError(val exception: JalleLorException) : CameraEvent()
}
