/*
 * Adapts a waiter into a Throwable handler that ignores the cause and calls b().
 */
package app.sync

import app.sync.i_2

private class CancelHandlerLambda(
    private val waiter: i_2
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        waiter.b()
    }
}
