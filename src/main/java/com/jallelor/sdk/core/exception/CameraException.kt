package com.jallelor.sdk.core.exception

import android.content.Context

/** The camera could not be used (reason "camera_error"). */
class CameraException : JalleLorException {
    constructor(context: Context, message: String?) : super(REASON, message)
    constructor(context: Context, cause: Throwable) : super(REASON, cause)

    private companion object {
        const val REASON = "camera_error"
    }
}
