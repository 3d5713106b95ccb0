/*
 * Starts with a copy of another context's entries, then reads and writes entries by SlideListener
 * key.
 */
package app.extras

class MutableExtras(initialExtras: ViewModelCreationContext) : ViewModelCreationContext() {
    init {
        extras.putAll(initialExtras.extras)
    }

    public override operator fun get(key: SlideListener): Any? = extras[key]

    operator fun <T : Any?> set(key: SlideListener, t: T) {
        extras[key] = t
    }
}
