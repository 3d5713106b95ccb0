package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.SendFrame
import kotlinx.coroutines.flow.FlowCollector

internal class ByteCollector(private val controller: FlowStates) : FlowCollector<SendFrame> {
    /**
     * Only the encoder's data reaches the controller; nothing else on SendFrame is used.
     */
    override suspend fun emit(value: SendFrame) {
        controller.handleData(value.data)
    }
}
