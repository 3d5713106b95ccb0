/*
 * Stand-in: kotlinx.coroutines' MutableStateFlow (StateFlowImpl) as the engine uses it untyped,
 * under its shrunk name; publish is its value setter.
 */
package u8

import kotlinx.coroutines.flow.MutableStateFlow

class MutableResultFlow(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun publish(value: Any?) {
        this.value = value
    }
}
