package app.coroutines

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Turns the executors the app's components provide into coroutine dispatchers. */
object CoroutineLauncher {
    fun createDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
