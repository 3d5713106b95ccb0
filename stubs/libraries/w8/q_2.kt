/*
 * Stand-in: kotlinx.coroutines' MainDispatcherLoader under its shrunk name; b is the main
 * dispatcher it loads (Dispatchers.Main).
 */
package w8

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object q_2 {
    @JvmStatic
    val b: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
