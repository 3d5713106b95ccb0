package com.jallelor.sdk.core.exception

import android.content.Context

/** The server reported an error (reason "server_error"). */
class ServerException : JalleLorException {
    constructor(context: Context, message: String?) : super(REASON, message)
    constructor(context: Context, cause: Throwable) : super(REASON, cause)

    private companion object {
        const val REASON = "server_error"
    }
}
