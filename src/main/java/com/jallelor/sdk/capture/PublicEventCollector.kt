/*
 * Relays every Message2 unchanged into the owner's _messageCollector, suspending until that emit
 * returns.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.frame.Message2
import kotlinx.coroutines.flow.FlowCollector

class PublicEventCollector(private val owner: SessionController) : FlowCollector<Message2> {
    override suspend fun emit(value: Message2) {
        owner._messageCollector.emit(value)
    }
}
