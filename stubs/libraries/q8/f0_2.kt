/*
 * Stand-in: kotlinx.coroutines' internal ExecutorCoroutineDispatcherImpl, whose constructor the
 * engine calls under this shrunk name; the public way to make it is asCoroutineDispatcher.
 */
package q8

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

fun f0_2(executor: ExecutorService): ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()
