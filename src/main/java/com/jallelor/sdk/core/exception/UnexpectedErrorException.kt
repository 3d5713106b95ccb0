package com.jallelor.sdk.core.exception

import android.content.Context

/** An unexpected error occurred (reason "unexpected_error"). */
class UnexpectedErrorException : JalleLorException {
    constructor(context: Context, message: String?) : super(REASON, message)
    constructor(context: Context, cause: Throwable) : super(REASON, cause)

    private companion object {
        const val REASON = "unexpected_error"
    }
}
