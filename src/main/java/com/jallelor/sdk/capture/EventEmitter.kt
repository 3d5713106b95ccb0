package com.jallelor.sdk.capture

import com.jallelor.sdk.codec.ChunkReader

/** Passes [event], from [owner], to its frame flow. */
internal class EventEmitter(
    private val owner: FrameProcessor,
    private val event: ChunkReader,
) {

    /**
     * Suspends until the frame flow accepts the event, so slow collectors pace callers.
     */
    suspend fun emitEvent() {
        owner.mutableFrameFlow.emit(event)
    }
}
