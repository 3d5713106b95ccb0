package app.core

/** Supplies a value on each call. */
interface ValueFactory2 {
    fun get(): Any?
}
