package com.jallelor.sdk.core.exception

import android.content.Context

/** A network error occurred (reason "network_error"). */
class NetworkException : JalleLorException {
    constructor(context: Context, message: String?) : super(REASON, message)
    constructor(context: Context, cause: Throwable) : super(REASON, cause)

    private companion object {
        const val REASON = "network_error"
    }
}
