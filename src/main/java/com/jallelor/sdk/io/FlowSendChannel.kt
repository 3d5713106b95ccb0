package com.jallelor.sdk.io

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A send channel whose elements go into [flow]: what the face-path sampling (FaceCaptureSession)
 * sends, the liveness session collects from the session's stream. Closing only closes this side.
 */
internal class FlowSendChannel<T>(private val flow: MutableSharedFlow<T>) : SendChannel<T> by Channel(Channel.CONFLATED) {

    override suspend fun send(element: T) = flow.emit(element)

    @OptIn(InternalCoroutinesApi::class)
    override fun trySend(element: T): ChannelResult<Unit> =
        if (flow.tryEmit(element)) ChannelResult.success(Unit) else ChannelResult.failure()
}
