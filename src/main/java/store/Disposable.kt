/*
 * The engine's small FlowCollector adapters (lambdas) as the shrinker merged them under one name,
 * written from their callers; the int picks the merged lambda. Case 1, the one the engine builds,
 * hands each value on to the wrapped collector.
 */
package store

import kotlinx.coroutines.flow.FlowCollector

class Disposable<T>(private val collector: FlowCollector<T>, private val kind: Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        check(kind == 1) { "no collector case $kind" }
        collector.emit(value)
    }
}
