/*
 * Stand-in: the facade R8 merged from kotlinx.coroutines' SharedFlowKt and StateFlowKt:
 * c(value) = MutableStateFlow(value), b(...) = MutableSharedFlow's default-arguments bridge,
 * a(...) = MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow). They hand out the flows
 * under the stream types the engine's Java interfaces name (streams.BitmapSink / EventSink).
 */
package u8

import kotlinx.coroutines.channels.BufferOverflow
import streams.BitmapSink
import streams.EventSink

object g_2 {
    @JvmStatic
    fun <T> c(value: T): BitmapSink<T> = BitmapSink(value)

    @JvmStatic
    fun <T> b(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow, mask: Int): EventSink<T> =
        EventSink(
            if (mask and 1 != 0) 0 else replay,
            if (mask and 2 != 0) 0 else extraBufferCapacity,
            if (mask and 4 != 0) BufferOverflow.SUSPEND else onBufferOverflow,
        )

    @JvmStatic
    fun <T> a(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): EventSink<T> =
        EventSink(replay, extraBufferCapacity, onBufferOverflow)
}
