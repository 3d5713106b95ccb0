package app.core

/** Supplies a value on each call. */
interface CoreFactory {
    fun get(): Any?
}
