/*
 * Stand-ins: kotlinx.coroutines' flow types under the names the engine's Java interfaces give them
 * (Java cannot see Kotlin type aliases): BitmapSink = MutableStateFlow, EventSink = MutableSharedFlow,
 * Provider = StateFlow, CountdownSource = SharedFlow; BitmapSinkAdapter and EventSinkAdapter are
 * the read-only views (ReadonlyStateFlow / ReadonlySharedFlow, made public by asStateFlow /
 * asSharedFlow).
 */
package streams

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface Provider<out T> : StateFlow<T>

interface CountdownSource<T> : SharedFlow<T>

interface BitmapSink<T> : MutableStateFlow<T>, EventSink<T>

interface EventSink<T> : MutableSharedFlow<T>

fun <T> BitmapSink(value: T): BitmapSink<T> =
    object : BitmapSink<T>, MutableStateFlow<T> by MutableStateFlow(value) {}

fun <T> EventSink(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): EventSink<T> =
    object : EventSink<T>, MutableSharedFlow<T> by MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow) {}

typealias AnyBitmapSink = BitmapSink<Any?>

typealias AnyEventSink = EventSink<Any?>

typealias AnyCountdownSource = CountdownSource<Any?>

class BitmapSinkAdapter<T>(sink: MutableStateFlow<T>) : Provider<T>, StateFlow<T> by sink

class EventSinkAdapter<T>(sink: MutableSharedFlow<T>) : CountdownSource<T>, SharedFlow<T> by sink
