/*
 * Applies one update to a shared value under a coroutine Mutex and persists it through the
 * Initializer; the lock, flag and value are refs owned by the caller.
 */
package store

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

internal class DataUpdater(
    private val store: Mutex,
    private val initialized: Ref.BooleanRef,
    private val value: Ref.ObjectRef<Any?>,
    private val initializer: Initializer
) {
    // Runs the update while holding the store's lock and returns the resulting value.
    suspend fun updateData(action: suspend (Any?) -> Any?): Any? {
        val transaction = this.store
        transaction.lock()

        try {
            if (this.initialized.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val currentValue = this.value.element
            val newValue = action.invoke(currentValue)
            // writeData runs before the in-memory value changes, so if it throws the old value
            // stays; an equal result skips the write.
            if (newValue != this.value.element) {
                this.initializer.writeData(newValue)
                this.value.element = newValue
            }
            return this.value.element
        } finally {
            transaction.unlock(null)
        }
    }
}
