/*
 * A singleton that lets emit be passed wherever a suspending two-argument function type is
 * expected.
 */
package flow.ops

import collector.Collector

// Callable form of Collector.emit.
object EmitReference : suspend (Collector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: Collector<Any?>, value: Any?) {
        collector.emit(value)
    }
}
