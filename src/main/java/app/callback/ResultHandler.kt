/*
 * Routes a one-argument completion callback by kind: kind 0 completes a Completer from a finished
 * job, and every other kind detaches a Closeable while holding the owner's monitor.
 */
package app.callback

import app.dialog.Closeable
import async.ResultHolder
import futures.Completer
import futures.ProviderHandle
import sync.SyncGuard
import java.util.concurrent.CancellationException

// kind 0 completes the completer from a finished job; any other kind detaches the value under the owner's lock after a write failure.
class ResultHandler(val kind: Int, val owner: Any, val value: Any?) :
    Function1<Throwable?, Unit> {
    /**
     * With no throwable, the completer gets the value's completed result. A CancellationException
     * cancels the provider's delegate. Any other throwable becomes the completer's exception.
     */
    override operator fun invoke(th: Throwable?) {
        when (kind) {
            0 -> {
                val completer = owner as Completer
                if (th != null) {
                    if (th is CancellationException) {
                        // The completer is marked as attempted before the cancel, whatever the
                        // cancel returns.
                        completer.attemptedSetting = true
                        val future: ProviderHandle? = completer.future
                        // Tag and both futures are cleared only when the delegate's cancel returns
                        // true.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(th)
                    }
                } else {
                    completer.set((value as ResultHolder).getCompleted())
                }
                // Returning here keeps kind 0 away from the casts and detach below.
                return
            }
            else -> {}
        }
        val guard = owner as SyncGuard
        val closeable: Closeable = value as Closeable
        // The detach runs while holding the guard's monitor.
        synchronized(guard) { closeable.detach() }
    }
}
