/*
 * Forwards each SendFrame from a flow of frame messages to the owner's startSession, along with
 * the owner's current codec selector and session; other messages are ignored.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.frame.FrameMessage
import kotlinx.coroutines.flow.FlowCollector

// 佚名内部收集器，将 SendFrame 消息转发给会话
internal class FrameCollector(private val owner: FrameProcessor) : FlowCollector<FrameMessage> {
    override suspend fun emit(value: FrameMessage) {
        if (value !is FrameMessage.SendFrame) return
        // If the config value is null or there is no session, the frame is dropped without error.
        val codec = owner.sessionConfig.value as CodecSelector? ?: return
        val session = owner.session ?: return
        owner.startSession(value, codec, session)
    }
}
