/*
 * Keeps released objects in a fixed-capacity array used as a stack, 256 slots by default: release
 * and pushUnchecked push at index size, and acquire pops the most recent one.
 */
package app.pool

open class SimplePool {

    private var size = 0
    private val items: Array<Any?>

    constructor() {
        items = arrayOfNulls(DEFAULT_MAX_POOL_SIZE)
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : Any> acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            // Unchecked cast, so a wrong T fails at the caller; after releasing A then B, acquire
            // returns B.
            val instance = items[lastPooledIndex] as T
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    // Adds the instance without checking whether it is already pooled.
    fun pushUnchecked(instance: Any?) {
        // When full the instance is silently dropped; null is accepted and counted.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    open fun release(instance: Any): Boolean {
        val itemsCopy = items
        val count = size
        var foundInd = false
        // Identity scan of occupied slots; equal but distinct objects pass.
        for (i in 0 until count) {
            if (itemsCopy[i] === instance) {
                foundInd = true
                break
            }
        }
        if (foundInd) throw IllegalStateException("Already in the pool!")
        if (size < items.size) {
            itemsCopy[size] = instance
            size++
            return true
        }
        return false
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE = 256
    }
}
