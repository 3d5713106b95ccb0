/*
 * Stand-ins: kotlinx.coroutines' internal ReadonlyStateFlow (K_2) and ReadonlySharedFlow (L_2),
 * whose constructors the engine calls under these shrunk names; the public way to make them is
 * asStateFlow / asSharedFlow.
 */
package u8

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

fun <T> K_2(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

fun <T> L_2(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()
