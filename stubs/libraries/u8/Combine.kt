/*
 * Stand-ins: the classes kotlinx.coroutines' inline flow operators compile to, under the names the
 * shrinker gave them: G_2(flow, flow2, transform) is combine(flow, flow2, transform) (its unsafeFlow
 * class), h_2(flow) is flow.filterNotNull() (its unsafeTransform class, which holds only the upstream
 * flow).
 */
package u8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

fun <T1, T2, R> G_2(flow: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> =
    combine(flow, flow2, transform)

fun <T : Any> h_2(flow: Flow<T?>): Flow<T> = flow.filterNotNull()
