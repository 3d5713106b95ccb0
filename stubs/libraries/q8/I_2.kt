/*
 * Stand-in: the facade R8 merged from kotlinx.coroutines' BuildersKt and ExecutorsKt. g and a are
 * launch's synthetic default-arguments bridge (mask bit 1: default context, bit 2: default start),
 * k is withContext, d is Executor.asCoroutineDispatcher.
 */
package q8

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object I_2 {
    @JvmStatic
    fun g(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start !is CoroutineStart) CoroutineStart.DEFAULT else start,
            block
        )

    @JvmStatic
    fun a(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        g(scope, context, start, block, mask)

    @JvmStatic
    suspend fun <T> k(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    @JvmStatic
    fun d(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
