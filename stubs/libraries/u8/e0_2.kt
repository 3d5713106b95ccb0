/*
 * Stand-in: kotlinx.coroutines' StateFlowImpl under its shrunk name, as the engine casts a mutable
 * state flow to it; h is its value setter.
 */
package u8

import kotlinx.coroutines.flow.MutableStateFlow

typealias e0_2<T> = MutableStateFlow<T>

fun <T> e0_2<T>.h(value: T) {
    this.value = value
}
