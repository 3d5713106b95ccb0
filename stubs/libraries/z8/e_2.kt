/*
 * Stand-in: kotlinx.coroutines' MutexKt facade under its shrunk name; a() is Mutex().
 */
package z8

import kotlinx.coroutines.sync.Mutex

object e_2 {
    @JvmStatic
    fun a(): Mutex = Mutex()
}
