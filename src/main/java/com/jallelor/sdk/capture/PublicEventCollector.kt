package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.Message2
import u8.f_2

class PublicEventCollector(private val owner: SessionController) : f_2<Message2> {
    override suspend fun emit(value: Message2) {
        // Forwards each message unchanged and suspends until the owner's collector accepts it.
        owner._messageCollector.emit(value)
    }
}
