/*
 * Computes a value once, on first read, and caches it using double-checked locking. A read first
 * checks a volatile field without locking. Only while that field is still unset does it take the
 * lock, check again and run the initializer.
 */
package app.lazy

import java.io.Serializable

/**
 * Sentinel for "not computed yet", so a computed null still counts as initialized.
 */
private object UNINITIALIZED_VALUE

internal class SynchronizedLazy<out T>(private var initializer: (() -> T)?, lock: Any? = null) : Lazy<T>, Serializable {

    @Volatile
    private var cachedValue: Any? = UNINITIALIZED_VALUE
    private val lock: Any = lock ?: this

    override val value: T
        get() {
            val current = cachedValue
            if (current !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            return synchronized(lock) {
                val locked = cachedValue
                if (locked !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    locked as T
                } else {
                    // If the initializer throws, the field stays unset and the next read tries
                    // again.
                    val initialized = initializer!!()
                    cachedValue = initialized
                    initializer = null
                    initialized
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (cachedValue !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
