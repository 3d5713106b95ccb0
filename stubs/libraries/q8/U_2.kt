/*
 * Stand-in: kotlinx.coroutines.Dispatchers under its shrunk name; the engine reads only its
 * default dispatcher, whose field name was shrunk to b.
 */
package q8

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object U_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.Default
}
