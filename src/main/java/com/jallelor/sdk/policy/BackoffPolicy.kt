package com.jallelor.sdk.policy

import com.jallelor.sdk.double_.Payload
import com.jallelor.sdk.transport.TokenProvider

/** The session token a message carries; the watchdog reports it when that message's reply never comes. */
class BackoffPolicy : TokenProvider {
    override fun resolveToken(payload: Payload): String? = when (payload) {
        is Payload.SessionJson -> payload.request.getToken()
        is Payload.FrameData -> payload.token
        else -> null
    }
}
