/*
 * Creates thread-safe lazy values by wrapping each initializer in a SynchronizedLazy.
 */
package app.lazy

object LazyFactory {

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
}
