package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.SendFrame as FrameEncoder
import kotlinx.coroutines.flow.FlowCollector

internal class ByteCollector(private val controller: FlowStates) : FlowCollector<FrameEncoder> {
    /**
     * Only the encoder's data reaches the controller; nothing else on FrameEncoder is used.
     */
    override suspend fun emit(value: FrameEncoder) {
        controller.handleData(value.data)
    }
}
