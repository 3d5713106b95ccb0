/*
 * Keeps AutoCloseable objects in an insertion-ordered set guarded by a shared lock. Once the
 * volatile closed flag is set, register closes a new object right away instead of storing it.
 */
package app.io

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {

    @Volatile
    var closed = false

    val lock = Any()
    val entries = LinkedHashMap<Any, Any>()
    /**
     * Set semantics: registering the same object twice keeps one entry.
     */
    val closeables = LinkedHashSet<AutoCloseable>()

    fun register(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable == null) return
            try {
                closeable.close()
            } catch (ex: Exception) {
                throw RuntimeException(ex)
            }
        }
    }
}
