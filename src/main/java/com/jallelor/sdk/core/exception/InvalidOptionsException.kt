package com.jallelor.sdk.core.exception

import android.content.Context

/** The options are invalid (reason "invalid_options"). */
class InvalidOptionsException : JalleLorException {
    constructor(context: Context, message: String?) : super(REASON, message)
    constructor(context: Context, cause: Throwable) : super(REASON, cause)

    private companion object {
        const val REASON = "invalid_options"
    }
}
