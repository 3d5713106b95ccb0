package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.Cancellable
import kotlinx.coroutines.flow.StateFlow

/**
 * What a running capture hands its caller: the streaming endpoint it talks to, the capture's state
 * (the JalleLorState stream, Connecting first) and the session that cancels it.
 */
class ApiClient(
    val endpoint: String,
    val state: StateFlow<*>,
    val session: Cancellable,
)
