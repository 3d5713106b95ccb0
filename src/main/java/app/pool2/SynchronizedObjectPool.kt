/*
 * Wraps SimplePool so acquire and release both run under one private lock, making pool calls
 * mutually exclusive across threads.
 */
package app.pool2

import app.pool.SimplePool

internal class SynchronizedObjectPool(maxPoolSize: Int) : SimplePool(maxPoolSize) {

    private val lock = Any()

    override fun <T : Any> acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
