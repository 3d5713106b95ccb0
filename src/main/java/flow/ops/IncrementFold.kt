package flow.ops

import kotlin.coroutines.CoroutineContext

// Fold step that counts the elements of a coroutine context.
internal object IncrementFold : (Int, CoroutineContext.Element) -> Int {
    /**
     * Ignores the element and adds one, so fold(0, IncrementFold) returns the number of elements.
     */
    override fun invoke(count: Int, element: CoroutineContext.Element): Int = count + 1
}
