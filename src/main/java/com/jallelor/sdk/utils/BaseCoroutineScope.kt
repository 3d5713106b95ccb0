package com.jallelor.sdk.utils

import com.jallelor.sdk.logging.IPLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Base of the engine's components: a supervisor scope on the given dispatcher whose uncaught
 * coroutine failures go to handleCoroutineException; stop() runs doStop() and then cancels it.
 */
abstract class BaseCoroutineScope(dispatcher: CoroutineContext = Dispatchers.Default) : StoppableCoroutineScope {
    final override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { context, e -> handleCoroutineException(context, e) }

    protected open fun doStop() {}

    open fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        IPLog.e(logTag(), "Uncaught coroutine exception: $exception")
    }

    override fun stop() {
        doStop()
        cancel()
    }
}
