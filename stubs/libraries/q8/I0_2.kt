/*
 * Stand-in: the thread factory of kotlinx.coroutines' newFixedThreadPoolContext (a lambda R8 made
 * a class): daemon threads named after the context.
 */
package q8

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class I0_2(private val name: String, private val threadNo: AtomicInteger) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$name-${threadNo.incrementAndGet()}").apply { isDaemon = true }
}
