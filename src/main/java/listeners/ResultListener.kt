package listeners

/** Receives one result value. */
interface ResultListener<T> {
    fun onResult(p0: T)
}
