package store

/** The data store side of an initializer: persists a value produced during initialization. */
fun interface Initializer {
    suspend fun writeData(newData: Any?)
}
